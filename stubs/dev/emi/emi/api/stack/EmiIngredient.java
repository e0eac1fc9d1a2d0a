// Stand-in for EMI's API (stubs/: not EMI's code).
package dev.emi.emi.api.stack;

import java.util.List;
import net.minecraft.world.item.crafting.Ingredient;

/** The stacks that may fill one place. */
public interface EmiIngredient {
    List<EmiStack> getEmiStacks();

    /** One stack a matching item; none for an empty ingredient. */
    static EmiIngredient of(Ingredient ingredient) {
        List<EmiStack> stacks = java.util.Arrays.stream(ingredient.m_43908_()).map(EmiStack::of).toList();
        return stacks.size() == 1 ? stacks.get(0) : () -> stacks;
    }
}
