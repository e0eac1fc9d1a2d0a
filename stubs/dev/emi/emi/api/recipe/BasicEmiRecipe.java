// Stand-in for EMI's API (stubs/: not EMI's code).
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

/** A recipe shown in a category; subclasses fill inputs and outputs and add the widgets. */
public abstract class BasicEmiRecipe {
    protected final List<EmiIngredient> inputs = new ArrayList<>();
    protected final List<EmiStack> outputs = new ArrayList<>();
    private final EmiRecipeCategory category;
    private final ResourceLocation id;
    private final int width;
    private final int height;

    public BasicEmiRecipe(EmiRecipeCategory category, ResourceLocation id, int width, int height) {
        this.category = category;
        this.id = id;
        this.width = width;
        this.height = height;
    }

    public EmiRecipeCategory getCategory() {
        return category;
    }

    public ResourceLocation getId() {
        return id;
    }

    public List<EmiIngredient> getInputs() {
        return inputs;
    }

    public List<EmiStack> getOutputs() {
        return outputs;
    }

    public int getDisplayWidth() {
        return width;
    }

    public int getDisplayHeight() {
        return height;
    }

    public abstract void addWidgets(WidgetHolder widgets);
}
