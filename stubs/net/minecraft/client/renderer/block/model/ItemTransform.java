// Stand-in for Minecraft 1.20.1's ItemTransform (stubs/: not the game's code).
package net.minecraft.client.renderer.block.model;

import org.joml.Vector3f;

public class ItemTransform {
    public static final ItemTransform NO_TRANSFORM = new ItemTransform(new Vector3f(1, 1, 1));
    public final Vector3f f_111757_;

    private ItemTransform(Vector3f scale) {
        this.f_111757_ = scale;
    }
}
