// Stand-in for JEI's API (stubs/: not JEI's code).
package mezz.jei.api.recipe;

import net.minecraft.resources.ResourceLocation;

/** Names a category and the class of its recipes; equal when uid and class are. */
public record RecipeType<T>(ResourceLocation getUid, Class<? extends T> getRecipeClass) {
    public static <T> RecipeType<T> create(String namespace, String path, Class<? extends T> recipeClass) {
        return new RecipeType<>(new ResourceLocation(namespace, path), recipeClass);
    }
}
