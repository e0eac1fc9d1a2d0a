// Stand-in for JEI's API (stubs/: not JEI's code).
package mezz.jei.api.registration;

import mezz.jei.api.recipe.RecipeType;
import net.minecraft.world.level.ItemLike;

public interface IRecipeCatalystRegistration {
    void addRecipeCatalyst(ItemLike item, RecipeType<?>... types);
}
