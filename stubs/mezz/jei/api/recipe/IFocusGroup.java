// Stand-in for JEI's API (stubs/: not JEI's code).
package mezz.jei.api.recipe;

/** What the player looked up; the stand-in runtime always hands an empty group. */
public interface IFocusGroup {
}
