// Stand-in for AE2's API (stubs/).
package appeng.helpers.patternprovider;

import appeng.api.implementations.blockentities.PatternContainerGroup;
import appeng.api.inventories.InternalInventory;

public interface PatternContainer {
    boolean isVisibleInTerminal();

    InternalInventory getTerminalPatternInventory();

    long getTerminalSortOrder();

    PatternContainerGroup getTerminalGroup();
}
