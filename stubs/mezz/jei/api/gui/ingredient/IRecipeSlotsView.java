// Stand-in for JEI's API (stubs/: not JEI's code).
package mezz.jei.api.gui.ingredient;

/** The slots a recipe was laid out with, as handed to IRecipeCategory.draw. */
public interface IRecipeSlotsView {
}
