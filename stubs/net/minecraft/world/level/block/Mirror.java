// Stand-in for Minecraft 1.20.1's Mirror (stubs/: not the game's code).
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE,
    LEFT_RIGHT,
    FRONT_BACK;

    /**
     * The rotation that mirrors the given direction: LEFT_RIGHT flips north and south, FRONT_BACK east and west.
     */
    public Rotation m_54846_(Direction direction) {
        boolean flipped = switch (this) {
            case NONE -> false;
            case LEFT_RIGHT -> direction == Direction.NORTH || direction == Direction.SOUTH;
            case FRONT_BACK -> direction == Direction.EAST || direction == Direction.WEST;
        };
        return flipped ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
