// Stand-in for Minecraft 1.20.1's SoundType (stubs/: not the game's code); only names the sound set.
package net.minecraft.world.level.block;

public record SoundType(String name) {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType f_56736_ = new SoundType("wood");
}
