// Stand-in for Minecraft 1.20.1's ItemRenderer (stubs/: not the game's code): keeps where each item was drawn.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;
import org.joml.Vector3f;

public class ItemRenderer {
    /** An item drawn, and the translation of the pose it was drawn with. */
    public record Drawn(ItemStack stack, Vector3f at) {
    }

    // A block item's model is the unit cube, each face under its side; any other item is a flat 1/16-thick square.
    private static final BakedModel CUBE = model(true);
    private static final BakedModel FLAT = model(false);
    private final List<Drawn> drawn = new ArrayList<>();

    public BakedModel m_174264_(ItemStack stack, Level level, LivingEntity entity, int seed) {
        return stack.m_41720_() instanceof BlockItem ? CUBE : FLAT;
    }

    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose,
            MultiBufferSource buffers, Level level, int seed) {
        if (!stack.m_41619_()) {
            drawn.add(new Drawn(stack.m_41777_(), pose.pose().getTranslation(new Vector3f())));
        }
    }

    public List<Drawn> getDrawn() {
        return drawn;
    }

    private static BakedModel model(boolean cube) {
        Map<Direction, List<BakedQuad>> quads = new HashMap<>();
        if (cube) {
            for (Direction d : Direction.values()) {
                int axis = d.m_122429_() != 0 ? 0 : d.m_122431_() != 0 ? 2 : 1;
                boolean far = d.m_122429_() > 0 || d.m_122431_() > 0 || d == Direction.UP;
                quads.put(d, List.of(quad(axis, far ? 1 : 0)));
            }
        } else {
            quads.put(null, List.of(quad(2, 7.5F / 16), quad(2, 8.5F / 16)));
        }
        return new Model(quads, cube);
    }

    private record Model(Map<Direction, List<BakedQuad>> quads, boolean m_7539_) implements BakedModel {
        @Override
        public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource rand, ModelData data,
                RenderType renderType) {
            return quads.getOrDefault(side, List.of());
        }

        @Override
        public ItemTransforms m_7442_() {
            return ItemTransforms.NO_TRANSFORMS;
        }
    }

    /** A quad spanning 0..1 on the two other axes, at `at` on `axis`; 8 ints a vertex, x y z first. */
    private static BakedQuad quad(int axis, float at) {
        int[] vertices = new int[32];
        for (int i = 0; i < 4; i++) {
            vertices[i * 8 + axis] = Float.floatToIntBits(at);
            vertices[i * 8 + (axis + 1) % 3] = Float.floatToIntBits(i & 1);
            vertices[i * 8 + (axis + 2) % 3] = Float.floatToIntBits(i >> 1);
        }
        return new BakedQuad(vertices);
    }
}
