// Stand-in for Minecraft 1.20.1's Screen (stubs/: not the game's code).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int width;
    public int height;
    private final List<Button> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** Opens the screen in a window of width x height GUI pixels. */
    public void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        m_7856_();
    }

    protected void m_7856_() {
    }

    protected <T extends Button> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public List<Button> getWidgets() {
        return widgets;
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Button widget : widgets) {
            widget.render(graphics);
        }
    }

    /** Dims the level behind the screen. */
    public void m_280273_(GuiGraphics graphics) {
        // Always one flat colour; the game draws a gradient over a loaded level and a dirt
        // background without one.
        graphics.m_280509_(0, 0, width, height, 0xC0101010);
    }

    /**
     * Sets no focus, unlike the game.
     */
    public boolean mouseClicked(double x, double y, int button) {
        for (Button widget : widgets) {
            if (widget.mouseClicked(x, y, button)) {
                return true;
            }
        }
        return false;
    }
}
