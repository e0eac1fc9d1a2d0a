// Stand-in for EMI's API (stubs/: not EMI's code).
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.stack.EmiIngredient;
import net.minecraft.resources.ResourceLocation;

public record EmiRecipeCategory(ResourceLocation id, EmiIngredient icon) {
}
