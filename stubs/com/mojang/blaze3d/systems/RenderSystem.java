// Stand-in for Minecraft 1.20.1's RenderSystem (stubs/: not the game's code). The stand-in's GuiGraphics always
// blends by alpha, so there is no state to set.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {
    }

    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }
}
