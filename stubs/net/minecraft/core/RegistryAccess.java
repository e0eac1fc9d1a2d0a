// Stand-in for Minecraft 1.20.1's RegistryAccess (stubs/: not the game's code); registries are reached through ForgeRegistries here.
package net.minecraft.core;

public interface RegistryAccess {
    RegistryAccess f_243945_ = new RegistryAccess() {
    };
}
