// Stand-in for JEI's API (stubs/: not JEI's code).
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
