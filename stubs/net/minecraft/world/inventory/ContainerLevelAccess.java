// Stand-in for Minecraft 1.20.1's ContainerLevelAccess (stubs/: not the game's code).
package net.minecraft.world.inventory;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface ContainerLevelAccess {
    ContainerLevelAccess f_39287_ = new ContainerLevelAccess() {
        @Override
        public <T> T m_39299_(BiFunction<Level, BlockPos, T> function, T defaultValue) {
            return defaultValue;
        }
    };

    static ContainerLevelAccess m_39289_(Level level, BlockPos pos) {
        return new ContainerLevelAccess() {
            @Override
            public <T> T m_39299_(BiFunction<Level, BlockPos, T> function, T defaultValue) {
                // A null result gives the default here; the game wraps it in Optional.of, which
                // throws on null.
                T value = function.apply(level, pos);
                return value == null ? defaultValue : value;
            }
        };
    }

    <T> T m_39299_(BiFunction<Level, BlockPos, T> function, T defaultValue);

    default void m_39292_(BiConsumer<Level, BlockPos> action) {
        m_39299_((level, pos) -> {
            action.accept(level, pos);
            return Boolean.TRUE;
        }, Boolean.FALSE);
    }
}
