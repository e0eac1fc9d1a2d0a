// Stand-in for Minecraft 1.20.1's RenderType (stubs/: not the game's code); only named in BakedModel.getQuads.
package net.minecraft.client.renderer;

public abstract class RenderType {
}
