/*
 * Turns a workbench's ghost input grid and a single output stack into an AE2 processing pattern
 * item. The item also carries the grid size and a marker flag. Each index below inputCount is read
 * from the provider and converted to a GenericStack, and the arrays go to PatternDetailsHelper.
 * Every rejected case returns f_41583_ instead of a partly built pattern.
 */
package com.talnorix.mine_workbenchs.compat.ae2;

import appeng.api.crafting.PatternDetailsHelper;
import appeng.api.stacks.GenericStack;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class Ae2WorkbenchPatternEncoder {
    public static final String TAG_CUSTOM_PATTERN = "mine_workbenchs_processing_pattern";

    private Ae2WorkbenchPatternEncoder() {
    }

    /**
     * gridSize is only checked for being positive and then stored on the pattern. It is not
     * compared with inputCount.
     */
    public static ItemStack encodeLargeProcessingPattern(int gridSize, int inputCount, GhostInputProvider inputProvider,
            ItemStack outputStack) {
        if (gridSize <= 0 || inputCount <= 0 || inputProvider == null || outputStack == null || outputStack.m_41619_()) {
            return ItemStack.f_41583_;
        }

        GenericStack[] inputs = new GenericStack[inputCount];
        boolean hasInput = false;
        // Slots keep their positions. With inputCount 25 and only slots 0 and 7 filled, the array
        // holds 25 entries and 23 of them are null.
        for (int i = 0; i < inputCount; i++) {
            ItemStack stack = inputProvider.get(i);
            if (stack == null || stack.m_41619_()) {
                inputs[i] = null;
                continue;
            }
            GenericStack genericInput = GenericStack.fromItemStack(stack.m_255036_(1));
            if (genericInput == null) {
                // A single stack that cannot be converted rejects the whole pattern rather than
                // silently dropping that slot.
                return ItemStack.f_41583_;
            }
            inputs[i] = genericInput;
            hasInput = true;
        }

        // A grid whose slots are all null or m_41619_ gives no pattern.
        if (!hasInput) {
            return ItemStack.f_41583_;
        }

        GenericStack output = GenericStack.fromItemStack(outputStack.m_41777_());
        if (output == null) {
            return ItemStack.f_41583_;
        }

        ItemStack encoded = PatternDetailsHelper.encodeProcessingPattern(inputs, new GenericStack[]{output});
        if (encoded.m_41619_()) {
            return ItemStack.f_41583_;
        }

        // These keys go onto the encoded item's tag. LargeWorkbenchAe2CraftingMachine shares
        // TEMPLATE_GRID_TAG_KEY, so both classes must use the same name.
        CompoundTag tag = encoded.m_41784_();
        tag.m_128405_(LargeWorkbenchAe2CraftingMachine.TEMPLATE_GRID_TAG_KEY, gridSize);
        tag.m_128379_(TAG_CUSTOM_PATTERN, true);
        return encoded;
    }

    @FunctionalInterface
    public interface GhostInputProvider {
        ItemStack get(int index);
    }
}
