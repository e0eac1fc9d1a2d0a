// Stand-in for Minecraft 1.20.1's CraftingContainer (stubs/: not the game's code).
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.item.ItemStack;

public interface CraftingContainer extends Container {
    int m_39347_();

    int m_39346_();

    List<ItemStack> m_280657_();

    void m_5809_(StackedContents contents);
}
