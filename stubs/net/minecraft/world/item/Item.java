// Stand-in for Minecraft 1.20.1's Item (stubs/: not the game's code).
package net.minecraft.world.item;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only the stack size and crafting remainder come from the properties.
 */
public class Item implements ItemLike {
    private final int maxStackSize;
    private final Item craftingRemainingItem;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.craftingRemainingItem = properties.craftingRemainingItem;
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    public int m_41459_() {
        return maxStackSize;
    }

    public Item m_41469_() {
        return craftingRemainingItem;
    }

    public boolean m_41470_() {
        return craftingRemainingItem != null;
    }

    /**
     * Items of the stand-in need no feature flag beyond vanilla.
     */
    public boolean m_245993_(FeatureFlagSet enabled) {
        return FeatureFlagSet.VANILLA.isSubsetOf(enabled);
    }

    public void m_7836_(ItemStack stack, Level level, Player player) {
    }

    @Override
    public String toString() {
        // Gives the whole registry key with its namespace; the game's Item gives only the key's
        // path.
        return String.valueOf(ForgeRegistries.ITEMS.getKey(this));
    }

    public static class Properties {
        private int maxStackSize = 64;
        private Item craftingRemainingItem;

        public Properties m_41487_(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties m_41495_(Item remainder) {
            this.craftingRemainingItem = remainder;
            return this;
        }
    }
}
