/*
 * Provides a crafting output slot bound to one recipe type instead of the game's standard crafting
 * type. The pickup check and the take handler both query the level's recipe manager with the
 * stored recipeType and the shared crafting grid. The take handler then goes over the grid index
 * by index, pairing each slot with the list the manager returns.
 */
package com.talnorix.mine_workbenchs.menu;

import java.util.Optional;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class LargeResultSlot extends ResultSlot {
    private final Player player;
    private final CraftingContainer craftSlots;
    /**
     * Kept so every recipe lookup in this slot uses the large-workbench type passed in by the
     * caller.
     */
    private final RecipeType<? extends Recipe<CraftingContainer>> recipeType;

    public LargeResultSlot(Player player, CraftingContainer craftSlots, Container resultSlots, int index, int x, int y, RecipeType<? extends Recipe<CraftingContainer>> recipeType) {
        super(player, craftSlots, resultSlots, index, x, y);
        this.player = player;
        this.craftSlots = craftSlots;
        this.recipeType = recipeType;
    }

    /**
     * Recomputes the expected output from the current grid on every call and returns false when no
     * recipe of this type matches. The slot's content is compared against this fresh value, not a
     * cached one.
     */
    @Override
    public boolean m_8010_(Player player) {
        Level level = player.m_9236_();
        Optional<? extends Recipe<CraftingContainer>> recipe = level.m_7465_().m_44015_(recipeType, craftSlots, level);
        if (recipe.isEmpty()) return false;
        ItemStack expected = recipe.get().m_5874_(craftSlots, level.m_9598_());
        return !expected.m_41619_() && ItemStack.m_150942_(expected, m_7993_());
    }

    /**
     * Runs m_5845_ first, then processes the grid.
     */
    @Override
    public void m_142406_(Player player, ItemStack stack) {
        this.m_5845_(stack);
        Level level = player.m_9236_();
        NonNullList<ItemStack> remaining = level.m_7465_().m_44069_(recipeType, craftSlots, level);
        // Bounded by the returned list's size; each index i refers to the same cell in the grid
        // and in that list.
        for (int i = 0; i < remaining.size(); i++) {
            ItemStack slotStack = craftSlots.m_8020_(i);
            ItemStack remainStack = remaining.get(i);
            if (!slotStack.m_41619_()) {
                craftSlots.m_7407_(i, 1);
                // Re-reads the slot after m_7407_, so the branches below see its current contents
                // rather than the stack fetched before the call.
                slotStack = craftSlots.m_8020_(i);
            }
            if (!remainStack.m_41619_()) {
                if (slotStack.m_41619_()) {
                    // An empty slot receives the list entry directly.
                    craftSlots.m_6836_(i, remainStack);
                } else if (ItemStack.m_150942_(slotStack, remainStack)) {
                    remainStack.m_41769_(slotStack.m_41613_());
                    craftSlots.m_6836_(i, remainStack);
                } else if (!this.player.m_150109_().m_36054_(remainStack)) {
                    this.player.m_36176_(remainStack, false);
                }
            }
        }
    }
}
