// Stand-in for JEI's API (stubs/: not JEI's code).
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
