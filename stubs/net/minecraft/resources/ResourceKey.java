// Stand-in for Minecraft 1.20.1's ResourceKey (stubs/: not the game's code).
package net.minecraft.resources;

/**
 * Names an entry of a registry, or a registry itself when the registry name is the root.
 */
public record ResourceKey<T>(ResourceLocation registryName, ResourceLocation location) {
    private static final ResourceLocation ROOT = new ResourceLocation("minecraft", "root");

    public static <T> ResourceKey<net.minecraft.core.Registry<T>> createRegistryKey(ResourceLocation location) {
        return new ResourceKey<>(ROOT, location);
    }
}
