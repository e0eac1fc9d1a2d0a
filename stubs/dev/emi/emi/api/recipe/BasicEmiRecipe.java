// Stand-in for EMI's API (stubs/: not EMI's code).
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

/** A recipe shown in a category, displayWidth x displayHeight; subclasses fill inputs and outputs. */
public abstract class BasicEmiRecipe {
    public final List<EmiIngredient> inputs = new ArrayList<>();
    public final List<EmiStack> outputs = new ArrayList<>();
    public final EmiRecipeCategory category;
    public final ResourceLocation id;
    public final int displayWidth;
    public final int displayHeight;

    public BasicEmiRecipe(EmiRecipeCategory category, ResourceLocation id, int displayWidth, int displayHeight) {
        this.category = category;
        this.id = id;
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
    }

    public abstract void addWidgets(WidgetHolder widgets);
}
