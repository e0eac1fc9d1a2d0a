// Stand-in for EMI's API (stubs/: not EMI's code).
package dev.emi.emi.api.widget;

import dev.emi.emi.api.recipe.BasicEmiRecipe;
import dev.emi.emi.api.render.EmiTexture;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import java.util.ArrayList;
import java.util.List;

/** Keeps the widgets a recipe adds, in order. */
public class WidgetHolder {
    /**
     * Widgets are only gathered in this list; nothing in this stub draws them or handles input, as
     * EMI does.
     */
    public final List<Object> widgets = new ArrayList<>();

    public Slot addSlot(EmiIngredient stack, int x, int y) {
        Slot slot = new Slot(stack, x, y);
        widgets.add(slot);
        return slot;
    }

    public Slot addSlot(int x, int y) {
        return addSlot(EmiStack.EMPTY, x, y);
    }

    public void addTexture(EmiTexture texture, int x, int y) {
        widgets.add(new Texture(texture, x, y));
    }

    public record Texture(EmiTexture texture, int x, int y) {
    }

    public static final class Slot {
        public final EmiIngredient stack;
        public final int x;
        public final int y;
        public boolean drawBack;
        /** The recipe whose ingredient or output this slot shows, if set. */
        public BasicEmiRecipe recipe;

        Slot(EmiIngredient stack, int x, int y) {
            this.stack = stack;
            this.x = x;
            this.y = y;
        }

        public Slot drawBack(boolean drawBack) {
            this.drawBack = drawBack;
            return this;
        }

        public Slot recipeContext(BasicEmiRecipe recipe) {
            this.recipe = recipe;
            return this;
        }
    }
}
