// Stand-in for EMI's API (stubs/: not EMI's code).
package dev.emi.emi.api.widget;

import dev.emi.emi.api.recipe.BasicEmiRecipe;
import dev.emi.emi.api.stack.EmiIngredient;

public class SlotWidget {
    public final EmiIngredient stack;
    public final int x;
    public final int y;
    public boolean drawBack;
    /** The recipe this slot belongs to, when it shows one of its ingredients or outputs. */
    public BasicEmiRecipe recipe;

    SlotWidget(EmiIngredient stack, int x, int y) {
        this.stack = stack;
        this.x = x;
        this.y = y;
    }

    public SlotWidget drawBack(boolean drawBack) {
        this.drawBack = drawBack;
        return this;
    }

    public SlotWidget recipeContext(BasicEmiRecipe recipe) {
        this.recipe = recipe;
        return this;
    }
}
