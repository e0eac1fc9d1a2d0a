// Stand-in for AE2's API (stubs/).
package appeng.api.networking.crafting;

import appeng.api.crafting.IPatternDetails;
import appeng.api.networking.IManagedGridNode;
import appeng.api.stacks.KeyCounter;
import appeng.me.Grid;

import java.util.List;

public interface ICraftingProvider {
    List<IPatternDetails> getAvailablePatterns();

    boolean pushPattern(IPatternDetails patternDetails, KeyCounter[] inputHolder);

    boolean isBusy();

    /** Makes the node's grid read the node's patterns again. */
    static void requestUpdate(IManagedGridNode node) {
        node.ifPresent((grid, n) -> ((Grid) grid).readPatterns(n));
    }
}
