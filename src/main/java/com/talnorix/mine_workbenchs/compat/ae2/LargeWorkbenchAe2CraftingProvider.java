/*
 * Publishes the workbench's pattern slots to an AE2 grid as crafting patterns and passes pushed
 * jobs to the shared crafting machine. getAvailablePatterns decodes the slots with AE2's
 * PatternDetailsHelper and caches the result against the workbench's pattern version. pushPattern
 * and isBusy both follow whether the automation module is installed, so a workbench without one
 * offers no patterns, reports busy and refuses every push.
 */
package com.talnorix.mine_workbenchs.compat.ae2;

import appeng.api.crafting.IPatternDetails;
import appeng.api.crafting.PatternDetailsHelper;
import appeng.api.networking.crafting.ICraftingProvider;
import appeng.api.stacks.KeyCounter;

import com.talnorix.mine_workbenchs.blockentity.LargeWorkbenchBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

public class LargeWorkbenchAe2CraftingProvider implements ICraftingProvider {
    private final LargeWorkbenchBlockEntity blockEntity;
    private final LargeWorkbenchAe2CraftingMachine craftingMachine;
    /**
     * Starts at the sentinel, so the first call always decodes.
     */
    private int cachedVersion = Integer.MIN_VALUE;
    private List<IPatternDetails> cachedPatterns = List.of();

    public LargeWorkbenchAe2CraftingProvider(LargeWorkbenchBlockEntity blockEntity, LargeWorkbenchAe2CraftingMachine craftingMachine) {
        this.blockEntity = blockEntity;
        this.craftingMachine = craftingMachine;
    }

    @Override
    public List<IPatternDetails> getAvailablePatterns() {
        if (!isProviderEnabled() || blockEntity.m_58904_() == null) {
            // Clearing the cache here means patterns are always decoded again once the module and
            // level come back.
            cachedVersion = Integer.MIN_VALUE;
            cachedPatterns = List.of();
            return cachedPatterns;
        }

        int version = blockEntity.getPatternItemsVersion();
        // Only a non-empty list is served from the cache. A workbench with no decodable patterns
        // is scanned again on every call.
        if (version == cachedVersion && !cachedPatterns.isEmpty()) {
            return cachedPatterns;
        }

        List<IPatternDetails> patterns = new ArrayList<>();
        for (int i = 0; i < blockEntity.getPatternSlotCount(); i++) {
            ItemStack stack = blockEntity.getPatternItem(i);
            if (stack.m_41619_()) {
                continue;
            }

            // Decoding needs the workbench's level; stacks that do not decode as AE2 patterns are
            // left out without an error.
            IPatternDetails details = PatternDetailsHelper.decodePattern(stack, blockEntity.m_58904_());
            if (details != null) {
                patterns.add(details);
            }
        }
        cachedVersion = version;
        // The published list is an immutable copy, so later changes to the local list cannot reach
        // AE2.
        cachedPatterns = List.copyOf(patterns);
        return cachedPatterns;
    }

    @Override
    public boolean pushPattern(IPatternDetails patternDetails, KeyCounter[] inputHolder) {
        // The crafting machine runs its own module and grid checks; Direction.UP is passed as the
        // ejection side because this interface gives none.
        return isProviderEnabled() && craftingMachine.pushPattern(patternDetails, inputHolder, Direction.UP);
    }

    @Override
    public boolean isBusy() {
        // Busy means only that the module is absent; a full output queue does not make the
        // provider busy.
        return !isProviderEnabled();
    }

    private boolean isProviderEnabled() {
        return blockEntity.hasAutomationModule();
    }
}
