// Stand-in for AE2's API (stubs/).
package appeng.api.networking;

import appeng.api.networking.storage.IStorageService;
import appeng.api.networking.ticking.ITickManager;

public interface IGrid {
    IStorageService getStorageService();

    ITickManager getTickManager();
}
