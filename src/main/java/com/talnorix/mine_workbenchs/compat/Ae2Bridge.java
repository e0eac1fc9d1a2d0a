package com.talnorix.mine_workbenchs.compat;

/**
 * Lifecycle callbacks that the workbench forwards to its attached AE2 host, implemented by
 * LargeWorkbenchAe2CapabilityProvider.
 */
public interface Ae2Bridge {
    void onBlockEntityReady();

    void onModuleStateChanged(boolean installed);

    void onPatternInventoryChanged();

    void onBlockEntityRemoved();
}
