/*
 * Hooks the mod's two large workbench recipe kinds into JEI. One category object is registered per
 * grid size, and the recipes are copied from the client world's recipe manager into the matching
 * JEI recipe type. Each workbench item is then marked as the catalyst for its own category. The
 * JEI RecipeType constants are the link between these three registration steps.
 */
package com.talnorix.mine_workbenchs.compat.jei;

import com.talnorix.mine_workbenchs.recipe.LargeShapedRecipe;
import com.talnorix.mine_workbenchs.registry.ModItems;
import com.talnorix.mine_workbenchs.registry.ModRecipeTypes;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeManager;

@JeiPlugin
public class MineWorkbenchsJeiPlugin implements IModPlugin {
    /**
     * Identifier JEI uses to tell this plugin apart from others.
     */
    private static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("mine_workbenchs", "jei_plugin");

    /**
     * JEI-side recipe types, separate from the game recipe types in ModRecipeTypes; the same
     * constant must be used for the category, the recipes and the catalyst, or they will not be
     * joined.
     */
    public static final RecipeType<LargeShapedRecipe> WORKBENCH_5X5 =
            RecipeType.create("mine_workbenchs", "workbench_5x5", LargeShapedRecipe.class);
    public static final RecipeType<LargeShapedRecipe> WORKBENCH_7X7 =
            RecipeType.create("mine_workbenchs", "workbench_7x7", LargeShapedRecipe.class);

    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        IGuiHelper guiHelper = registration.getJeiHelpers().getGuiHelper();
        // Grid sizes 5 and 7 set each category's layout; a recipe larger than its category's grid
        // would have cells cut off by the bounds check in setRecipe.
        registration.addRecipeCategories(
                new LargeWorkbenchJeiCategory(guiHelper, WORKBENCH_5X5,
                        Component.m_237115_("emi.category.mine_workbenchs.workbench_5x5"), 5,
                        ModItems.WORKBENCH_5X5.get()),
                new LargeWorkbenchJeiCategory(guiHelper, WORKBENCH_7X7,
                        Component.m_237115_("emi.category.mine_workbenchs.workbench_7x7"), 7,
                        ModItems.WORKBENCH_7X7.get())
        );
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        Minecraft minecraft = Minecraft.m_91087_();
        // When f_91073_ is null, nothing is registered for either type and both categories stay
        // empty.
        if (minecraft.f_91073_ == null) return;
        RecipeManager recipeManager = minecraft.f_91073_.m_7465_();
        // Each game recipe type's list goes only to its own JEI type, so 5x5 and 7x7 recipes never
        // mix.
        List<LargeShapedRecipe> recipes5x5 = recipeManager.m_44013_(ModRecipeTypes.WORKBENCH_5X5.get());
        List<LargeShapedRecipe> recipes7x7 = recipeManager.m_44013_(ModRecipeTypes.WORKBENCH_7X7.get());
        registration.addRecipes(WORKBENCH_5X5, recipes5x5);
        registration.addRecipes(WORKBENCH_7X7, recipes7x7);
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // Links each workbench item to its category, so JEI can list that category from the item.
        registration.addRecipeCatalyst(ModItems.WORKBENCH_5X5.get(), WORKBENCH_5X5);
        registration.addRecipeCatalyst(ModItems.WORKBENCH_7X7.get(), WORKBENCH_7X7);
    }
}
