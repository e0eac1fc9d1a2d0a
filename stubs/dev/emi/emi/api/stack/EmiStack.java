// Stand-in for EMI's API (stubs/: not EMI's code).
package dev.emi.emi.api.stack;

import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public record EmiStack(ItemStack getItemStack) implements EmiIngredient {
    public static final EmiStack EMPTY = new EmiStack(ItemStack.f_41583_);

    public static EmiStack of(ItemStack stack) {
        // Empty input makes a new record here; EMI gives EmiStack.EMPTY.
        return new EmiStack(stack);
    }

    public static EmiStack of(ItemLike item) {
        return new EmiStack(new ItemStack(item));
    }

    @Override
    public List<EmiStack> getEmiStacks() {
        return getItemStack.m_41619_() ? List.of() : List.of(this);
    }
}
