// Stand-in for Forge's EventPriority (stubs/: not Forge's code).
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST,
    HIGH,
    NORMAL,
    LOW,
    LOWEST
}
