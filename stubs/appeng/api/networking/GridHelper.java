// Stand-in for AE2's API (stubs/).
package appeng.api.networking;

import appeng.me.ManagedGridNode;

import java.util.function.Consumer;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class GridHelper {
    private GridHelper() {
    }

    public static <T> IManagedGridNode createManagedNode(T owner, IGridNodeListener<T> listener) {
        return new ManagedGridNode<>(owner, listener);
    }

    /** Runs the callback on the next tick of the block entity's level, if it is still in the level then. */
    public static <T extends BlockEntity> void onFirstTick(T blockEntity, Consumer<? super T> callback) {
        Level level = blockEntity.m_58904_();
        level.runNextTick(() -> {
            if (level.m_7702_(blockEntity.m_58899_()) == blockEntity) {
                callback.accept(blockEntity);
            }
        });
    }
}
