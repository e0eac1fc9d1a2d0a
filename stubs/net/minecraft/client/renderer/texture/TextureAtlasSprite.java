// Stand-in for Minecraft 1.20.1's TextureAtlasSprite (stubs/: not the game's code): a sprite's atlas and id.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record TextureAtlasSprite(ResourceLocation atlasLocation, ResourceLocation name) {
}
