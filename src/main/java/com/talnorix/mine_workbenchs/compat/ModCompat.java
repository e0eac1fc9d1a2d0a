/*
 * Tells whether the mod with id "ae2" is loaded by asking Forge's ModList.
 */
package com.talnorix.mine_workbenchs.compat;

import net.minecraftforge.fml.ModList;

public final class ModCompat {
    public static final String AE2_MODID = "ae2";

    private ModCompat() {
    }

    public static boolean isAe2Loaded() {
        return ModList.get().isLoaded(AE2_MODID);
    }
}
