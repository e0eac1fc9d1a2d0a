// Stand-in for AE2's API (stubs/).
package appeng.api.storage;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;

public interface MEStorage {
    /** Returns how much of the amount was (SIMULATE: would be) stored. */
    long insert(AEKey what, long amount, Actionable mode, IActionSource source);
}
