// Stand-in for JEI's API (stubs/: not JEI's code).
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;
import net.minecraft.world.item.ItemStack;

public interface IGuiHelper {
    IDrawable createDrawableItemStack(ItemStack stack);

    /** A right-pointing arrow, 24 wide and 17 high. */
    IDrawable getRecipeArrow();
}
