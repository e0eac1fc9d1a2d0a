// Stand-in for AE2's API (stubs/).
package appeng.api.stacks;

import net.minecraft.world.item.ItemStack;

public record GenericStack(AEKey what, long amount) {
    /** Null for an empty stack. */
    public static GenericStack fromItemStack(ItemStack stack) {
        AEItemKey key = AEItemKey.of(stack);
        return key == null ? null : new GenericStack(key, stack.m_41613_());
    }

    public static ItemStack wrapInItemStack(GenericStack stack) {
        return ((AEItemKey) stack.what()).toStack((int) Math.min(stack.amount(), Integer.MAX_VALUE));
    }
}
