/*
 * Defines the workbench block, which keeps a FACING property in its state and creates a
 * LargeWorkbenchBlockEntity for each placed block. A right-click is handed to that entity as its
 * menu provider. Placement, rotation and mirroring all work only on FACING. When the block is
 * replaced by a different block, the entity's grid is spilled and its upgrade, pattern and queued
 * items are dropped before the parent removal runs. The shape given at construction answers three
 * shape queries, and two others return the fixed Shapes.m_83040_().
 */
package com.talnorix.mine_workbenchs.block;

import com.talnorix.mine_workbenchs.blockentity.LargeWorkbenchBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 大型工作台方块。
 * <p>
 * 行为如下：
 * <ul>
 *    <li>右键时打开对应的 5x5 / 7x7 菜单。</li>
 *    <li>轮廓、碰撞与交互形状均使用构造时传入的形状。</li>
 *    <li>方块被替换时掉落网格物品与升级、样板物品。</li>
 * </ul>
 */
public class LargeWorkbenchBlock extends Block implements EntityBlock {
    /**
     * Registered in m_7926_ and set to NORTH in the constructor's default state, so every state of
     * this block carries it.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    // 轮廓、碰撞与交互共用的形状。
    private final VoxelShape shape;

    /**
     * The shape is kept as given and returned for every state and position, whatever FACING is.
     */
    public LargeWorkbenchBlock(BlockBehaviour.Properties properties, VoxelShape shape) {
        super(properties);
        this.shape = shape;
        // This works only because m_7926_ adds FACING to the state definition; without that,
        // setting the property here would fail.
        this.m_49959_(this.m_49966_().m_61124_(FACING, Direction.NORTH));
    }

    /**
     * 在服务器端打开工作台菜单。
     */
    @NotNull
    public InteractionResult m_6227_(@NotNull BlockState state, @NotNull Level level, @NotNull BlockPos pos, @NotNull Player player, @NotNull InteractionHand hand, @NotNull BlockHitResult hit) {
        // When f_46443_ is set, nothing is opened and SUCCESS is returned at once; the menu is
        // opened only on the other side, through NetworkHooks.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        // The provider is whatever m_7246_ finds at pos; if it is null, no screen opens but
        // CONSUME is still returned.
        MenuProvider provider = this.m_7246_(state, level, pos);
        // 服务器端通过 NetworkHooks 打开菜单，并附带方块坐标。
        if (provider != null && player instanceof ServerPlayer serverPlayer) {
            // Passing pos writes the block position into the open data, so the receiving side can
            // look up the same block entity by position.
            NetworkHooks.openScreen(serverPlayer, provider, pos);
        }
        return InteractionResult.CONSUME;
    }

    @Nullable
    @Override
    public MenuProvider m_7246_(@NotNull BlockState state, @NotNull Level level, @NotNull BlockPos pos) {
        BlockEntity be = level.m_7702_(pos);
        // Any block entity implementing MenuProvider is accepted, not only
        // LargeWorkbenchBlockEntity, and a missing entity yields null.
        if (be instanceof MenuProvider provider) {
            return provider;
        }
        return null;
    }

    @Override
    public @Nullable BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new LargeWorkbenchBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public BlockState m_5573_(@NotNull BlockPlaceContext context) {
        // Starts from the default state, so FACING is the only value that comes from the placement
        // context.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @NotNull
    @Override
    public BlockState m_6843_(@NotNull BlockState state, @NotNull Rotation rotation) {
        // Only FACING is rotated; the stored shape is not, so outline and collision stay the same
        // for every facing.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @NotNull
    @Override
    public BlockState m_6943_(@NotNull BlockState state, @NotNull Mirror mirror) {
        // The mirror gives a Rotation for the current facing, and m_6843_ applies it, so mirroring
        // reuses the rotation path.
        return this.m_6843_(state, mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    protected void m_7926_(@NotNull StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void m_6810_(@NotNull BlockState state, @NotNull Level level, @NotNull BlockPos pos, @NotNull BlockState newState, boolean isMoving) {
        // Drops happen only when the block itself changes; a state-only change, such as a new
        // FACING, keeps the entity and its contents.
        if (state.m_60734_() != newState.m_60734_()) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof LargeWorkbenchBlockEntity workbench) {
                // Drops must run before super, which removes the block entity when the block
                // changes. Grid items go first, then module, cell, patterns, encoded output and the
                // outputs still queued for AE2.
                Containers.m_19002_(level, pos, workbench);
                workbench.dropUpgradeItems(level, pos);
                // Runs after both drop calls, so the update is issued once the contents have been
                // spawned.
                level.m_46717_(pos, this);
            }
            super.m_6810_(state, level, pos, newState, isMoving);
        } else {
            // Same-block state changes skip the entity lookup and the drops entirely.
            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }

    @NotNull
    @Override
    public VoxelShape m_5940_(@NotNull BlockState state, @NotNull BlockGetter level, @NotNull BlockPos pos, @NotNull CollisionContext ctx) {
        return shape;
    }

    @NotNull
    @Override
    public VoxelShape m_5939_(@NotNull BlockState state, @NotNull BlockGetter level, @NotNull BlockPos pos, @NotNull CollisionContext context) {
        return shape;
    }

    @NotNull
    @Override
    public VoxelShape m_6079_(@NotNull BlockState state, @NotNull BlockGetter level, @NotNull BlockPos pos) {
        return shape;
    }

    /**
     * This query and the next ignore the stored shape and return Shapes.m_83040_() for every state
     * and position.
     */
    @NotNull
    @Override
    public VoxelShape m_7952_(@NotNull BlockState state, @NotNull BlockGetter level, @NotNull BlockPos pos) {
        return Shapes.m_83040_();
    }

    @NotNull
    @Override
    public VoxelShape m_5909_(@NotNull BlockState state, @NotNull BlockGetter level, @NotNull BlockPos pos, @NotNull CollisionContext context) {
        return Shapes.m_83040_();
    }

    @Override
    public boolean m_7420_(@NotNull BlockState state, @NotNull BlockGetter level, @NotNull BlockPos pos) {
        // Returns true for every state and position.
        return true;
    }

    @Override
    public int m_7753_(@NotNull BlockState state, @NotNull BlockGetter level, @NotNull BlockPos pos) {
        // Constant 0, independent of state and position.
        return 0;
    }
}
