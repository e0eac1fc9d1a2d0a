// Stand-in for EMI's API (stubs/: not EMI's code).
package dev.emi.emi.api.widget;

import dev.emi.emi.api.render.EmiTexture;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import java.util.ArrayList;
import java.util.List;

/** Keeps the widgets a recipe adds, in order. */
public class WidgetHolder {
    public final List<Object> widgets = new ArrayList<>();

    public SlotWidget addSlot(EmiIngredient stack, int x, int y) {
        SlotWidget slot = new SlotWidget(stack, x, y);
        widgets.add(slot);
        return slot;
    }

    public SlotWidget addSlot(int x, int y) {
        return addSlot(EmiStack.EMPTY, x, y);
    }

    public TextureWidget addTexture(EmiTexture texture, int x, int y) {
        TextureWidget widget = new TextureWidget(texture, x, y);
        widgets.add(widget);
        return widget;
    }
}
