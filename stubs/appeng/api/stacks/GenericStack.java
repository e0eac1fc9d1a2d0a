// Stand-in for AE2's API (stubs/).
package appeng.api.stacks;

import net.minecraft.nbt.CompoundTag;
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

    /** The item as an item stack's tag, with the whole amount beside it. */
    public static CompoundTag writeTag(GenericStack stack) {
        CompoundTag tag = ((AEItemKey) stack.what()).toStack(1).m_41739_(new CompoundTag());
        tag.m_128356_("#", stack.amount());
        return tag;
    }

    public static GenericStack readTag(CompoundTag tag) {
        return new GenericStack(AEItemKey.of(ItemStack.m_41712_(tag)), tag.m_128454_("#"));
    }
}
