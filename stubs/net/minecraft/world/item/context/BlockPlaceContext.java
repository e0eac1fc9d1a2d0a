// Stand-in for Minecraft 1.20.1's BlockPlaceContext (stubs/: not the game's code).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext {
    private final Level level;
    private final Player player;
    private final ItemStack stack;
    private final BlockHitResult hit;

    public BlockPlaceContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        this.level = level;
        this.player = player;
        this.stack = stack;
        this.hit = hit;
    }

    public Level m_43725_() {
        return level;
    }

    public ItemStack m_43722_() {
        return stack;
    }

    /**
     * The block next to the clicked face.
     */
    public BlockPos m_8083_() {
        // The game puts the block into the clicked block itself when that block can be replaced;
        // this stub always uses the neighbouring block.
        return hit.blockPos().m_121945_(hit.direction());
    }

    public Direction m_8125_() {
        return player == null ? Direction.NORTH : player.m_6350_();
    }
}
