// Stand-in for Minecraft 1.20.1's Font (stubs/: not the game's code): an 8 px java.awt font, widened to take
// about the room the game's font takes.
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;

public class Font {
    final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8)
            .deriveFont(AffineTransform.getScaleInstance(1.25, 1));

    public int width(String text) {
        return (int) Math.ceil(awt.getStringBounds(text, new FontRenderContext(null, true, true)).getWidth());
    }
}
