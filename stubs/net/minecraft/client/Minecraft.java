// Stand-in for Minecraft 1.20.1's client Minecraft (stubs/: not the game's code).
package net.minecraft.client;

import java.util.function.Function;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel f_91073_;
    public final GameRenderer f_91063_ = new GameRenderer();
    public final MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode();
    public final Font font = new Font();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** The atlas holds a sprite under every id asked for. */
    public Function<ResourceLocation, TextureAtlasSprite> m_91258_(ResourceLocation atlas) {
        return id -> new TextureAtlasSprite(atlas, id);
    }
}
