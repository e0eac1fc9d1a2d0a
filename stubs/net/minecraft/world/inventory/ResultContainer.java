// Stand-in for Minecraft 1.20.1's ResultContainer (stubs/: not the game's code).
package net.minecraft.world.inventory;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;

public class ResultContainer extends SimpleContainer {
    public ResultContainer() {
        super(1);
    }

    /**
     * Limited crafting is off in the stand-in world, so every recipe may be used.
     */
    public boolean m_40135_(Level level, ServerPlayer player, Recipe<?> recipe) {
        return true;
    }
}
