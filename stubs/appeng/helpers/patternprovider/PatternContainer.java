// Stand-in for AE2's API (stubs/).
package appeng.helpers.patternprovider;

import appeng.api.implementations.blockentities.PatternContainerGroup;
import appeng.api.inventories.InternalInventory;

/** Something whose pattern slots a pattern terminal lists. */
public interface PatternContainer {
    boolean isVisibleInTerminal();

    InternalInventory getTerminalPatternInventory();

    long getTerminalSortOrder();

    PatternContainerGroup getTerminalGroup();
}
