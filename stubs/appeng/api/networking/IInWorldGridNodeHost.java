// Stand-in for AE2's API (stubs/).
package appeng.api.networking;

import appeng.api.util.AECableType;

import net.minecraft.core.Direction;

public interface IInWorldGridNodeHost {
    IGridNode getGridNode(Direction dir);

    AECableType getCableConnectionType(Direction dir);
}
