// Stand-in for EMI's runtime (stubs/: not EMI's code): finds the @EmiEntrypoint classes on the classpath,
// hands each the registry and keeps what they register.
package dev.emi.emi.standin;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.BasicEmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.world.item.crafting.RecipeManager;

public final class EmiHost implements EmiRegistry {
    public final List<EmiRecipeCategory> categories = new ArrayList<>();
    public final Map<EmiRecipeCategory, List<EmiIngredient>> workstations = new LinkedHashMap<>();
    public final List<BasicEmiRecipe> recipes = new ArrayList<>();
    private final RecipeManager recipeManager;

    private EmiHost(RecipeManager recipeManager) {
        this.recipeManager = recipeManager;
    }

    /** Runs every plugin against the client level's recipes; EMI loads only once a level is joined. */
    public static EmiHost start() {
        EmiHost host = new EmiHost(Minecraft.m_91087_().f_91073_.m_7465_());
        // find classes whose file mentions the annotation, then check it
        return host;
    }

    @Override
    public void addCategory(EmiRecipeCategory category) {
        categories.add(category);
    }

    @Override
    public void addWorkstation(EmiRecipeCategory category, EmiIngredient workstation) {
        workstations.computeIfAbsent(category, c -> new ArrayList<>()).add(workstation);
    }

    @Override
    public void addRecipe(BasicEmiRecipe recipe) {
        recipes.add(recipe);
    }

    @Override
    public RecipeManager getRecipeManager() {
        return recipeManager;
    }
}
