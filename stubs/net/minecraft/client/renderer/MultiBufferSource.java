// Stand-in for Minecraft 1.20.1's MultiBufferSource (stubs/: not the game's code); the stand-in draws no vertices.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
