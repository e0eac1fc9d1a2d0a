/*
 * Presents the workbench's pattern slots to AE2 as an InternalInventory, reading and writing
 * through the block entity. Each slot holds one item; writes outside the slot range or that fail
 * isItemValid are dropped without effect, while null or empty stacks clear the slot. Validation
 * accepts encoded patterns, and for those carrying the custom processing flag, checks their
 * template grid size against the workbench grid width.
 */
package com.talnorix.mine_workbenchs.compat.ae2;

import appeng.api.crafting.PatternDetailsHelper;
import appeng.api.inventories.InternalInventory;

import com.talnorix.mine_workbenchs.blockentity.LargeWorkbenchBlockEntity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

final class WorkbenchPatternInventory implements InternalInventory {

    private static final String TAG_CUSTOM_PATTERN = "mine_workbenchs_processing_pattern";

    private final LargeWorkbenchBlockEntity be;

    WorkbenchPatternInventory(LargeWorkbenchBlockEntity be) {
        this.be = be;
    }

    @Override
    public int size() {
        return be.getPatternSlotCount();
    }

    @Override
    public int getSlotLimit(int slot) {
        return 1;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return be.getPatternItem(slot);
    }

    @Override
    public void setItemDirect(int slot, ItemStack stack) {
        if (slot < 0 || slot >= size()) {
            return;
        }
        if (stack == null || stack.m_41619_()) {
            be.setPatternItem(slot, ItemStack.f_41583_);
            return;
        }
        // The value from m_255036_(1), not the caller's stack, is what gets checked and stored, in
        // line with the slot limit of one.
        ItemStack normalized = stack.m_255036_(1);
        if (!isItemValid(slot, normalized)) {
            return;
        }
        be.setPatternItem(slot, normalized);
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return false;
        }
        if (!PatternDetailsHelper.isEncodedPattern(stack)) {
            return false;
        }

        CompoundTag tag = stack.m_41783_();
        // Encoded patterns without a tag are accepted with no grid check.
        if (tag == null) {
            return true;
        }
        if (tag.m_128471_(TAG_CUSTOM_PATTERN)) {
            int maxGrid = be.getGridWidth();
            // A pattern with the flag but no int template size is treated as size 3.
            int selected = 3;
            // 3 is the NBT type id of an int tag
            if (tag.m_128425_(LargeWorkbenchAe2CraftingMachine.TEMPLATE_GRID_TAG_KEY, 3)) {
                selected = tag.m_128451_(LargeWorkbenchAe2CraftingMachine.TEMPLATE_GRID_TAG_KEY);
            }
            // The template size is raised to at least 3 and must fit the grid width. For example,
            // width 5 takes templates 3 and 5 but refuses 7.
            selected = Math.max(3, selected);
            return selected <= maxGrid;
        }
        return true;
    }
}
