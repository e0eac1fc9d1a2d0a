// Stand-in for Minecraft 1.20.1's GuiGraphics (stubs/: not the game's code). Paints onto a headless
// java.awt image: textures are not here, so each blit is an outlined box of its size and each item a labelled box.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector3f;

public class GuiGraphics {
    static {
        System.setProperty("java.awt.headless", "true");
    }

    /** What was painted (an ItemStack or a String) and where on the screen. */
    public record Painted(Object thing, int x, int y) {
    }

    private static final java.awt.Font AWT = new Font().awt;
    private static final int TEXTURE = 0xFFC6C6C6;
    private static final int EDGE = 0xFF373737;
    private final BufferedImage image;
    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();
    private final List<Painted> painted = new ArrayList<>();

    /** A window of width x height GUI pixels, each painted as scale x scale image pixels. */
    public GuiGraphics(int width, int height, int scale) {
        image = new BufferedImage(width * scale, height * scale, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.scale(scale, scale);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public BufferedImage getImage() {
        return image;
    }

    public List<Painted> getPainted() {
        return painted;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    private Vector3f at(float x, float y) {
        return pose.pose().transformPosition(x, y, 0, new Vector3f());
    }

    private void rect(int x1, int y1, int x2, int y2, int argb) {
        Vector3f a = at(x1, y1);
        Vector3f b = at(x2, y2);
        int l = Math.round(Math.min(a.x, b.x));
        int t = Math.round(Math.min(a.y, b.y));
        g.setColor(new Color(argb, true));
        g.fillRect(l, t, Math.round(Math.max(a.x, b.x)) - l, Math.round(Math.max(a.y, b.y)) - t);
    }

    private void box(int x, int y, int w, int h, int fill, int edge) {
        rect(x, y, x + w, y + h, fill);
        rect(x, y, x + w, y + 1, edge);
        rect(x, y + h - 1, x + w, y + h, edge);
        rect(x, y, x + 1, y + h, edge);
        rect(x + w - 1, y, x + w, y + h, edge);
    }

    private int text(String s, float x, float y, int color, float size) {
        // Only the position goes through the pose, so a scale in the pose moves the text but
        // leaves its glyphs at the given size, unlike the game, which scales them too.
        Vector3f p = at(x, y);
        g.setFont(AWT.deriveFont(size));
        g.setColor(new Color((color & 0xFC000000) == 0 ? color | 0xFF000000 : color, true));
        g.drawString(s, p.x, p.y + g.getFontMetrics().getAscent() - 1);
        return (int) x + g.getFontMetrics().stringWidth(s);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        rect(x1, y1, x2, y2, argb);
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int w, int h) {
        box(x, y, w, h, TEXTURE, EDGE);
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        box(x, y, w, h, TEXTURE, EDGE);
    }

    public void m_280260_(ResourceLocation texture, int x, int y, int w, int h, int border, int sliceW, int sliceH,
            int u, int v) {
        box(x, y, w, h, TEXTURE, EDGE);
    }

    /** The sprite's box in the tint colour and alpha. */
    public void m_280565_(int x, int y, int z, int w, int h, TextureAtlasSprite sprite, float r, float gr, float b, float a) {
        int argb = new Color(r, gr, b, a).getRGB();
        box(x, y, w, h, argb, argb);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        String s = text.getString();
        Vector3f p = at(x, y);
        painted.add(new Painted(s, Math.round(p.x), Math.round(p.y)));
        if (shadow) {
            text(s, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | color & 0xFF000000, 8);
        }
        return text(s, x, y, color, 8);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack.m_41619_()) {
            return;
        }
        Vector3f p = at(x, y);
        painted.add(new Painted(stack, Math.round(p.x), Math.round(p.y)));
        String id = stack.m_41720_().toString();
        box(x, y, 16, 16, 0xFF000000 | 0x303030 + (id.hashCode() & 0x7F7F7F), 0xFF000000);
        String[] words = id.substring(id.indexOf(':') + 1).split("_");
        Vector3f end = at(x + 16, y + 16);
        g.setClip(Math.round(p.x), Math.round(p.y), Math.round(end.x - p.x), Math.round(end.y - p.y));
        for (int i = 0; i < Math.min(2, words.length); i++) {
            text(words[i], x + 1, y + 1 + i * 6, 0xFFFFFF, 5);
        }
        g.setClip(null);
    }

    /** The count, in the slot's lower right corner. */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        // Only the count is drawn; the game's method also draws the durability bar and the
        // cooldown overlay.
        if (stack.m_41613_() != 1 && !stack.m_41619_()) {
            String count = String.valueOf(stack.m_41613_());
            m_280614_(font, Component.m_237113_(count), x + 17 - font.width(count), y + 9, 0xFFFFFF, true);
        }
    }

    public void renderTooltip(Font font, String line, int x, int y) {
        box(x + 10, y - 12, font.width(line) + 6, 12, 0xF0100010, 0xFF5000FF);
        m_280614_(font, Component.m_237113_(line), x + 13, y - 10, 0xFFFFFF, true);
    }
}
