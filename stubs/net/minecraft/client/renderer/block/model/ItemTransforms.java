// Stand-in for Minecraft 1.20.1's ItemTransforms (stubs/: not the game's code).
package net.minecraft.client.renderer.block.model;

import net.minecraft.world.item.ItemDisplayContext;

/** The stand-in's models have no display block, so every context has no transform. */
public class ItemTransforms {
    public static final ItemTransforms NO_TRANSFORMS = new ItemTransforms();

    public ItemTransform m_269404_(ItemDisplayContext context) {
        return ItemTransform.NO_TRANSFORM;
    }
}
