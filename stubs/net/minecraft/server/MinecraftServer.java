// Stand-in for Minecraft 1.20.1's MinecraftServer (stubs/: not the game's code): holds the recipes.
package net.minecraft.server;

import net.minecraft.world.item.crafting.RecipeManager;

public class MinecraftServer {
    private final RecipeManager recipeManager = new RecipeManager();

    public RecipeManager m_129894_() {
        return recipeManager;
    }
}
