/*
 * Draws the item stacks stored in the workbench's grid lying flat on its top surface, turned to
 * match the block's horizontal facing. The render method returns early when the camera is more
 * than 24 blocks from the block centre, and it maps each row-major slot to a position taken from a
 * table of slot centres (in sixteenths of a block) chosen by grid width. Each item is scaled so
 * its measured model extent matches the slot size. computeScale measures a model's quad vertex
 * bounds once per model and display context and keeps the resulting factor in a shared weak-keyed
 * cache.
 */
package com.talnorix.mine_workbenchs.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.talnorix.mine_workbenchs.blockentity.LargeWorkbenchBlockEntity;

import java.util.Arrays;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemTransform;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.model.data.ModelData;

public class LargeWorkbenchBlockEntityRenderer implements BlockEntityRenderer<LargeWorkbenchBlockEntity> {
    private final ItemRenderer itemRenderer;

    /**
     * Stored squared so the camera check compares squared distances and needs no square root; the
     * limit is 24 blocks.
     */
    private static final double MAX_ITEM_RENDER_DISTANCE_SQ = 24.0D * 24.0D;
    /**
     * Keys are held weakly, so an entry can be dropped once its model is no longer strongly
     * referenced; each array holds one factor per ItemDisplayContext ordinal, and NaN marks a
     * factor not yet computed.
     */
    private static final Map<BakedModel, float[]> MODEL_SCALE_FACTOR_CACHE = new WeakHashMap<>();
    /**
     * A fixed seed makes getQuads return the same quads each time a model is measured.
     */
    private static final long MODEL_BOUNDS_RANDOM_SEED = 42L;

    public LargeWorkbenchBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.m_234447_();
    }

    @Override
    public void m_6922_(LargeWorkbenchBlockEntity blockEntity, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight, int packedOverlay) {

        if (blockEntity == null || blockEntity.m_58904_() == null) {
            return;
        }

        if (blockEntity.m_7983_()) {
            return;
        }

        // Distance is taken from the camera to the block centre, e.g. camera at z=40.5 and block
        // centre at z=10.5 gives dz=30, 900 > 576, so nothing is drawn.
        Vec3 camPos = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
        final double cx = blockEntity.m_58899_().m_123341_() + 0.5D;
        final double cy = blockEntity.m_58899_().m_123342_() + 0.5D;
        final double cz = blockEntity.m_58899_().m_123343_() + 0.5D;
        final double dx = camPos.f_82479_ - cx;
        final double dy = camPos.f_82480_ - cy;
        final double dz = camPos.f_82481_ - cz;
        if (dx * dx + dy * dy + dz * dz > MAX_ITEM_RENDER_DISTANCE_SQ) {
            return;
        }

        NonNullList<ItemStack> items = blockEntity.getItems();
        int width = blockEntity.getGridWidth();
        int height = blockEntity.getGridHeight();

        if (width <= 0 || height <= 0) {
            return;
        }

        // 0.453125 of a block is 7.25 sixteenths above the block origin.
        float topY = 0.453125f;
        float[] centersUnits = getSlotCentersUnits(width);
        float slotSizeUnits = getSlotSizeUnits(width);
        // Table values are in sixteenths, so 2.8 for a 3-wide grid becomes 0.175 blocks.
        float slotSizeBlock = slotSizeUnits / 16.0f;

        ItemDisplayContext displayContext = ItemDisplayContext.NONE;

        Direction front = getFrontFacing(blockEntity);
        Direction look = front.m_122424_();
        Direction left = look.m_122428_();

        // Направления строк и столбцов сетки в мировых координатах.
        float rowDirX = -look.m_122429_();
        // Rows step against the look direction and columns against the left direction, so the grid
        // layout turns with the block's facing.
        float rowDirZ = -look.m_122431_();
        float colDirX = -left.m_122429_();
        float colDirZ = -left.m_122431_();

        float itemYaw = getFacingRotation(blockEntity);
        // The slight downward offset is applied after the shared topY lift.
        float itemYOffset = -0.0125f;

        poseStack.m_85836_();
        poseStack.m_252880_(0.0f, topY, 0.0f);

        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                // Row-major indexing; items must hold at least width * height stacks or get
                // throws.
                int index = col + row * width;
                ItemStack stack = items.get(index);
                if (stack.m_41619_()) {
                    continue;
                }

                BakedModel model = itemRenderer.m_174264_(stack, blockEntity.m_58904_(), null, 0);
                // A null model is treated as a flat item.
                boolean isGui3d = model != null && model.m_7539_();
                // The centre table always has width entries, so only rows clamp: when height
                // exceeds width, extra rows reuse the last centre.
                float rowCenterUnits = centersUnits[Math.min(Math.max(row, 0), centersUnits.length - 1)];
                float colCenterUnits = centersUnits[Math.min(Math.max(col, 0), centersUnits.length - 1)];
                // Converts a centre to an offset from the block middle, e.g. centre 6 gives (6 -
                // 8) / 16 = -0.125 blocks.
                float rowOffset = (rowCenterUnits - 8.0f) / 16.0f;
                float colOffset = (colCenterUnits - 8.0f) / 16.0f;
                // For a 3-wide grid, row 0 and col 2 give colOffset 0.125 and rowOffset -0.125,
                // mixed along the facing-based axes around x = 0.5.
                float x = 0.5f + colDirX * colOffset + rowDirX * rowOffset;
                float z = 0.5f + colDirZ * colOffset + rowDirZ * rowOffset;
                float scale = computeScale(model, slotSizeBlock, displayContext);

                // A push per item keeps translation, rotation and scale from piling up across
                // slots; it is matched by the pop after rendering.
                poseStack.m_85836_();
                poseStack.m_252880_(x, itemYOffset, z);

                // 3D-модели разворачиваем на 180° и кладём поворотом вокруг X, плоские предметы — поворотом вокруг Z.
                if (isGui3d) {
                    // Yaw is applied first, so the 90° tilt happens in the already turned frame.
                    poseStack.m_252781_(Axis.f_252436_.m_252977_(itemYaw + 180.0f));
                    poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0f));
                } else {
                    poseStack.m_252781_(Axis.f_252436_.m_252977_(itemYaw));
                    poseStack.m_252781_(Axis.f_252495_.m_252977_(90.0f));
                }

                poseStack.m_85841_(scale, scale, scale);
                itemRenderer.m_269128_(stack, displayContext, packedLight, packedOverlay, poseStack, buffer, blockEntity.m_58904_(), 0);
                poseStack.m_85849_();
            }
        }

        // Matches the push made before the topY translation.
        poseStack.m_85849_();
    }

    /**
     * For widths without a hand-tuned table, centres are spaced 2 units apart around 8. For
     * example, size 4 gives start 8 - 3 = 5 and centres 5, 7, 9, 11.
     */
    private float[] getSlotCentersUnits(int size) {
        return switch (size) {
            case 1 -> new float[] { 8.0f };
            case 3 -> new float[] { 6.0f, 8.0f, 10.0f };
            case 5 -> new float[] { 4.0f, 6.0f, 8.0f, 10.0f, 12.0f };
            case 7 -> new float[] { 3.925f, 5.275f, 6.625f, 8.0f, 9.375f, 10.725f, 12.075f };
            default -> {
                float[] arr = new float[size];
                float step = 2.0f;
                float start = 8.0f - (size - 1) * 0.5f * step;
                for (int i = 0; i < size; i++) {
                    arr[i] = start + i * step;
                }
                yield arr;
            }
        };
    }

    /**
     * Widths without their own entry use the same size as width 7.
     */
    private float getSlotSizeUnits(int size) {
        return switch (size) {
            case 1 -> 1.0f;
            case 3 -> 2.8f;
            case 5 -> 1.3f;
            case 7 -> 0.82f;
            default -> 0.82f;
        };
    }

    /**
     * Returns targetSizeBlock times 1 / extent, further divided by the largest transform-scale
     * axis when that is positive. For example, an extent of 1 block and a transform scale of 0.5
     * give factor 2, so a 0.175 slot yields scale 0.35.
     */
    private float computeScale(BakedModel model, float targetSizeBlock, ItemDisplayContext context) {
        if (model == null) {
            return targetSizeBlock;
        }

        float cachedFactor = Float.NaN;
        float[] factors = MODEL_SCALE_FACTOR_CACHE.get(model);
        if (factors != null) {
            int idx = context.ordinal();
            if (idx >= 0 && idx < factors.length) {
                cachedFactor = factors[idx];
            }
        }
        // A NaN entry or a missing array leaves cachedFactor non-finite, so the bounds are
        // measured.
        if (Float.isFinite(cachedFactor)) {
            return targetSizeBlock * cachedFactor;
        }

        // Layout is minX, minY, minZ, maxX, maxY, maxZ; the infinities let the first vertex set
        // every slot.
        float[] bounds = new float[]{
            Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
            Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY
        };
        RandomSource random = RandomSource.m_216335_(MODEL_BOUNDS_RANDOM_SEED);

        // Culled quads for every face are gathered first, then the unculled quads under a null
        // side, so the bounds cover the whole model.
        for (Direction direction : Direction.values()) {
            for (BakedQuad quad : model.getQuads(null, direction, random, ModelData.EMPTY, null)) {
                updateBounds(quad, bounds);
            }
        }
        for (BakedQuad quad : model.getQuads(null, null, random, ModelData.EMPTY, null)) {
            updateBounds(quad, bounds);
        }

        // Bounds that are still infinite mean the model had no quads, so the plain slot size is
        // used.
        if (!Float.isFinite(bounds[0]) || !Float.isFinite(bounds[3])) {
            return targetSizeBlock;
        }

        // A max coordinate above 2 is read as 0–16 model units, and every bound is divided by 16,
        // e.g. a maxX of 16 becomes 1.0.
        boolean modelUnits = Math.max(bounds[3], Math.max(bounds[4], bounds[5])) > 2.0f;
        if (modelUnits) {
            for (int i = 0; i < bounds.length; i++) {
                bounds[i] = bounds[i] / 16.0f;
            }
        }

        float dx = bounds[3] - bounds[0];
        float dy = bounds[4] - bounds[1];
        float dz = bounds[5] - bounds[2];
        float extent = Math.max(dx, Math.max(dy, dz));
        // Guards a flat or degenerate model from a near-zero division.
        if (extent <= 0.0001f) {
            return targetSizeBlock;
        }

        ItemTransform transform = model.m_7442_().m_269404_(context);
        float transformScale = Math.max(transform.f_111757_.x(), Math.max(transform.f_111757_.y(), transform.f_111757_.z()));
        float factor = 1.0f / extent;
        if (transformScale > 0.0001f) {
            factor /= transformScale;
        }

        // The array is created filled with NaN on the first store for a model.
        factors = MODEL_SCALE_FACTOR_CACHE.computeIfAbsent(model, m -> {
            float[] arr = new float[ItemDisplayContext.values().length];
            Arrays.fill(arr, Float.NaN);
            return arr;
        });
        int idx = context.ordinal();
        // Only an empty entry is written, so the first factor computed for a context is kept.
        if (idx >= 0 && idx < factors.length && !Float.isFinite(factors[idx])) {
            factors[idx] = factor;
        }
        return targetSizeBlock * factor;
    }

    /**
     * Each of the four vertices spans 8 ints, and its first three ints are read as float bits for
     * x, y and z.
     */
    private void updateBounds(BakedQuad quad, float[] bounds) {
        int[] data = quad.m_111303_();
        for (int i = 0; i < 4; i++) {
            int base = i * 8;
            float x = Float.intBitsToFloat(data[base]);
            float y = Float.intBitsToFloat(data[base + 1]);
            float z = Float.intBitsToFloat(data[base + 2]);
            bounds[0] = Math.min(bounds[0], x);
            bounds[1] = Math.min(bounds[1], y);
            bounds[2] = Math.min(bounds[2], z);
            bounds[3] = Math.max(bounds[3], x);
            bounds[4] = Math.max(bounds[4], y);
            bounds[5] = Math.max(bounds[5], z);
        }
    }

    /**
     * Falls back to NORTH when the state lacks the horizontal facing property.
     */
    private Direction getFrontFacing(LargeWorkbenchBlockEntity blockEntity) {
        BlockState state = blockEntity.m_58900_();
        if (state != null && state.m_61138_(HorizontalDirectionalBlock.f_54117_)) {
            return state.m_61143_(HorizontalDirectionalBlock.f_54117_);
        }
        return Direction.NORTH;
    }

    /**
     * Maps SOUTH to 180, WEST to 270 and EAST to 90; NORTH, and states without the property, give
     * 0.
     */
    private float getFacingRotation(LargeWorkbenchBlockEntity blockEntity) {
        BlockState state = blockEntity.m_58900_();
        if (state != null && state.m_61138_(HorizontalDirectionalBlock.f_54117_)) {
            Direction facing = state.m_61143_(HorizontalDirectionalBlock.f_54117_);
            return switch (facing) {
                case SOUTH -> 180.0f;
                case WEST -> 270.0f;
                case EAST -> 90.0f;
                default -> 0.0f;
            };
        }
        return 0.0f;
    }
}
