/*
 * EMI entrypoint that adds one category per workbench size, marks the matching workbench item as
 * its workstation, and wraps each recipe of the 5x5 and 7x7 recipe types in a
 * LargeWorkbenchEmiRecipe with that grid size. Categories are static so the same instances serve
 * registration and the recipes placed in them.
 */
package com.talnorix.mine_workbenchs.compat.emi;

import com.talnorix.mine_workbenchs.recipe.LargeShapedRecipe;
import com.talnorix.mine_workbenchs.registry.ModItems;
import com.talnorix.mine_workbenchs.registry.ModRecipeTypes;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiStack;

import net.minecraft.resources.ResourceLocation;

@EmiEntrypoint
public class MineWorkbenchsEmiPlugin implements EmiPlugin {

    public static final EmiRecipeCategory WORKBENCH_5X5_CATEGORY = new EmiRecipeCategory(
        ResourceLocation.fromNamespaceAndPath("mine_workbenchs", "workbench_5x5"),
        EmiStack.of(ModItems.WORKBENCH_5X5.get()));

    public static final EmiRecipeCategory WORKBENCH_7X7_CATEGORY = new EmiRecipeCategory(
        ResourceLocation.fromNamespaceAndPath("mine_workbenchs", "workbench_7x7"),
        EmiStack.of(ModItems.WORKBENCH_7X7.get()));

    @Override
    public void register(EmiRegistry registry) {
        registry.addCategory(WORKBENCH_5X5_CATEGORY);
        registry.addCategory(WORKBENCH_7X7_CATEGORY);

        registry.addWorkstation(WORKBENCH_5X5_CATEGORY, EmiStack.of(ModItems.WORKBENCH_5X5.get()));
        registry.addWorkstation(WORKBENCH_7X7_CATEGORY, EmiStack.of(ModItems.WORKBENCH_7X7.get()));

        // Recipes of the 5x5 type are drawn on a 5x5 grid; smaller ones are centred by
        // LargeWorkbenchEmiRecipe.
        for (LargeShapedRecipe recipe : registry.getRecipeManager()
                .m_44013_(ModRecipeTypes.WORKBENCH_5X5.get())) {
            registry.addRecipe(new LargeWorkbenchEmiRecipe(WORKBENCH_5X5_CATEGORY, recipe, 5, 5));
        }

        // Same for the 7x7 type, drawn on a 7x7 grid in its own category.
        for (LargeShapedRecipe recipe : registry.getRecipeManager()
                .m_44013_(ModRecipeTypes.WORKBENCH_7X7.get())) {
            registry.addRecipe(new LargeWorkbenchEmiRecipe(WORKBENCH_7X7_CATEGORY, recipe, 7, 7));
        }
    }
}
