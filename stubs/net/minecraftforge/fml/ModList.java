// Stand-in for Forge's ModList (stubs/: not Forge's code): the mods the loader declared.
package net.minecraftforge.fml;

import java.util.Set;

public final class ModList {
    private static ModList instance = new ModList(Set.of());
    private final Set<String> modIds;

    private ModList(Set<String> modIds) {
        this.modIds = modIds;
    }

    public static ModList of(Set<String> modIds) {
        instance = new ModList(Set.copyOf(modIds));
        return instance;
    }

    public static ModList get() {
        return instance;
    }

    public boolean isLoaded(String modId) {
        return modIds.contains(modId);
    }
}
