// Stand-in for Minecraft 1.20.1's Recipe (stubs/: not the game's code). The container parameters are declared as the
// runtime erases them, which is how the mod's recipe overrides them.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C extends Container> {
    boolean m_5818_(Container container, Level level);

    ItemStack m_5874_(Container container, RegistryAccess access);

    boolean m_8004_(int width, int height);

    ItemStack m_8043_(RegistryAccess access);

    ResourceLocation m_6423_();

    RecipeSerializer<?> m_7707_();

    RecipeType<?> m_6671_();

    default NonNullList<Ingredient> m_7527_() {
        return NonNullList.m_122779_();
    }

    default boolean m_5598_() {
        return false;
    }

    default String m_6076_() {
        return "";
    }

    default boolean m_271738_() {
        return true;
    }

    /**
     * What stays in each cell after crafting: the item's crafting remainder, or nothing.
     */
    default NonNullList<ItemStack> m_7457_(C container) {
        NonNullList<ItemStack> remaining = NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
        for (int i = 0; i < remaining.size(); i++) {
            Item item = container.m_8020_(i).m_41720_();
            if (item != null && item.m_41470_()) {
                remaining.set(i, new ItemStack(item.m_41469_()));
            }
        }
        return remaining;
    }
}
