// Stand-in for EMI's API (stubs/: not EMI's code).
package dev.emi.emi.api.render;

import net.minecraft.resources.ResourceLocation;

/** A width x height region of a texture. */
public record EmiTexture(ResourceLocation texture, int width, int height) {
    public static final EmiTexture EMPTY_ARROW = new EmiTexture(new ResourceLocation("emi", "textures/gui/empty_arrow.png"), 24, 17);
}
