// Stand-in for AE2's API (stubs/).
package appeng.api.crafting;

import appeng.api.stacks.GenericStack;

public interface IPatternDetails {
    GenericStack[] getOutputs();

    default GenericStack getPrimaryOutput() {
        return getOutputs()[0];
    }
}
