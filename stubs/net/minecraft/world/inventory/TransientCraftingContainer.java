// Stand-in for Minecraft 1.20.1's TransientCraftingContainer (stubs/: not the game's code).
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.item.ItemStack;

/**
 * A width by height grid held in memory; every change tells the menu, when there is one.
 */
public class TransientCraftingContainer extends SimpleContainer implements CraftingContainer {
    private final AbstractContainerMenu menu;
    private final int width;
    private final int height;

    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) {
        super(width * height);
        this.menu = menu;
        this.width = width;
        this.height = height;
    }

    @Override
    public void m_6596_() {
        if (menu != null) {
            menu.m_6199_(this);
        }
    }

    @Override
    public int m_39347_() {
        return width;
    }

    @Override
    public int m_39346_() {
        return height;
    }

    @Override
    public List<ItemStack> m_280657_() {
        List<ItemStack> items = new java.util.ArrayList<>();
        for (int i = 0; i < m_6643_(); i++) {
            items.add(m_8020_(i));
        }
        return items;
    }

    @Override
    public void m_5809_(StackedContents contents) {
        m_280657_().forEach(contents::m_36491_);
    }
}
