// Stand-in for EMI's runtime (stubs/: not EMI's code): finds the @EmiEntrypoint classes in the classpath's
// directories, hands each the registry and keeps what they register.
package dev.emi.emi.standin;

import dev.emi.emi.api.*;
import dev.emi.emi.api.recipe.*;
import dev.emi.emi.api.stack.EmiIngredient;
import host.ModHost;
import java.util.*;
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
    public static EmiHost start() throws Exception {
        EmiHost host = new EmiHost(Minecraft.m_91087_().f_91073_.m_7465_());
        for (Object plugin : ModHost.constructAnnotated(EmiEntrypoint.class)) {
            ((EmiPlugin) plugin).register(host);
        }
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
