// Stand-in for AE2's API (stubs/).
package appeng.api.networking;

import java.util.Set;

import net.minecraft.core.Direction;

public interface IGridNode {
    IGrid getGrid();

    Set<Direction> getExposedSides();
}
