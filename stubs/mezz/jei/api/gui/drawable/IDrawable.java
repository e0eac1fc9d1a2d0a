// Stand-in for JEI's API (stubs/: not JEI's code).
package mezz.jei.api.gui.drawable;

import net.minecraft.client.gui.GuiGraphics;

public interface IDrawable {
    int getWidth();

    /** Paints with the top-left corner at x, y. */
    void draw(GuiGraphics graphics, int x, int y);
}
