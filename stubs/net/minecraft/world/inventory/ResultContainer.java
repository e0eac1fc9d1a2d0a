// Stand-in for Minecraft 1.20.1's ResultContainer (stubs/: not the game's code).
package net.minecraft.world.inventory;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;

public class ResultContainer extends SimpleContainer {
    public ResultContainer() {
        super(1);
    }

    /**
     * The result is handed over whole, whatever count is asked.
     */
    @Override
    public ItemStack m_7407_(int index, int count) {
        return m_8016_(index);
    }

    /**
     * Limited crafting is off in the stand-in world, so every recipe may be used.
     */
    public boolean m_40135_(Level level, ServerPlayer player, Recipe<?> recipe) {
        return true;
    }
}
