// Stand-in for Minecraft 1.20.1's ClientLevel (stubs/: not the game's code): the client's copy of the world, with the recipes the server sent.
package net.minecraft.client.multiplayer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final RecipeManager recipeManager = new RecipeManager();

    public ClientLevel() {
        super(true);
    }

    @Override
    public RecipeManager m_7465_() {
        return recipeManager;
    }

    @Override
    public MinecraftServer m_7654_() {
        return null;
    }
}
