// Stand-in for Minecraft 1.20.1's CraftingRecipe (stubs/: not the game's code).
package net.minecraft.world.item.crafting;

import net.minecraft.world.inventory.CraftingContainer;

public interface CraftingRecipe extends Recipe<CraftingContainer> {
    CraftingBookCategory m_245232_();
}
