// Stand-in for Minecraft 1.20.1's MapColor (stubs/: not the game's code).
package net.minecraft.world.level.material;

public record MapColor(int col) {
    public static final MapColor NONE = new MapColor(0);
    public static final MapColor f_283825_ = new MapColor(0x8F7748);
}
