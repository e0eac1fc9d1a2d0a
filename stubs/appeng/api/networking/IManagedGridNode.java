// Stand-in for AE2's API (stubs/).
package appeng.api.networking;

import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public interface IManagedGridNode {
    IManagedGridNode setTagName(String tagName);

    IManagedGridNode setInWorldNode(boolean inWorld);

    IManagedGridNode setIdlePowerUsage(double perTick);

    IManagedGridNode setVisualRepresentation(ItemLike visual);

    IManagedGridNode setFlags(GridFlags... flags);

    IManagedGridNode setExposedOnSides(Set<Direction> sides);

    <T> IManagedGridNode addService(Class<T> type, T service);

    void create(Level level, BlockPos pos);

    void destroy();

    boolean isReady();

    boolean isActive();

    IGridNode getNode();

    IGrid getGrid();

    void ifPresent(BiConsumer<IGrid, IGridNode> action);

    void saveToNBT(CompoundTag data);

    void loadFromNBT(CompoundTag data);
}
