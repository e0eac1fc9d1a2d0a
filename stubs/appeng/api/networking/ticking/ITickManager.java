// Stand-in for AE2's API (stubs/).
package appeng.api.networking.ticking;

import appeng.api.networking.IGridNode;

public interface ITickManager {
    /** Wakes a sleeping tickable device so it ticks on the next game tick; false if the node has none. */
    boolean wakeDevice(IGridNode node);
}
