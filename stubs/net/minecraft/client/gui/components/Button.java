// Stand-in for Minecraft 1.20.1's Button, with the AbstractWidget members it uses (stubs/: not the game's code).
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button {
    public boolean f_93623_ = true;
    public boolean f_93624_ = true;
    public int x;
    public int y;
    public int width = 150;
    public int height = 20;
    private Component message;
    private final OnPress onPress;

    private Button(Component message, OnPress onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(new Button(message, onPress));
    }

    public Component getMessage() {
        return message;
    }

    public void m_93666_(Component message) {
        this.message = message;
    }

    /**
     * Flat fills take the place of the game's button sprite, and with no mouse position there is
     * no hover highlight.
     */
    public void render(GuiGraphics graphics) {
        if (f_93624_) {
            graphics.m_280509_(x, y, x + width, y + height, 0xFF000000);
            graphics.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, f_93623_ ? 0xFF6F6F6F : 0xFF2F2F2F);
            int textX = x + (width - Minecraft.m_91087_().font.width(message.getString())) / 2;
            graphics.m_280614_(Minecraft.m_91087_().font, message, textX, y + (height - 8) / 2,
                    f_93623_ ? 0xFFFFFF : 0xA0A0A0, true);
        }
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        boolean inside = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        // No click sound plays here, unlike the game's widget, which plays one before running the
        // press action.
        if (f_93623_ && f_93624_ && button == 0 && inside) {
            onPress.m_93750_(this);
            return true;
        }
        return false;
    }

    public interface OnPress {
        void m_93750_(Button button);
    }

    public record Builder(Button button) {
        public Builder m_252987_(int x, int y, int width, int height) {
            button.x = x;
            button.y = y;
            button.width = width;
            button.height = height;
            return this;
        }

        public Button m_253136_() {
            return button;
        }
    }
}
