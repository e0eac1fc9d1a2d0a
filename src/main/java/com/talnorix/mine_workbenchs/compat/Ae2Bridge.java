/*
 * Declares the calls a workbench makes into its AE2 layer: readiness, automation module changes,
 * pattern inventory changes, dropping queued outputs, and removal.
 */
package com.talnorix.mine_workbenchs.compat;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface Ae2Bridge {
    void onBlockEntityReady();

    void onModuleStateChanged(boolean installed);

    void onPatternInventoryChanged();

    void dropQueuedOutputs(Level level, BlockPos pos);

    void onBlockEntityRemoved();
}
