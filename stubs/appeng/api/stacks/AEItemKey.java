// Stand-in for AE2's API (stubs/).
package appeng.api.stacks;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class AEItemKey extends AEKey {
    private final Item item;
    private final CompoundTag tag;

    private AEItemKey(Item item, CompoundTag tag) {
        this.item = item;
        this.tag = tag;
    }

    public static AEItemKey of(ItemLike item) {
        return new AEItemKey(item.m_5456_(), null);
    }

    /** Null for an empty stack. */
    public static AEItemKey of(ItemStack stack) {
        if (stack.m_41619_()) {
            return null;
        }
        CompoundTag tag = stack.m_41783_();
        return new AEItemKey(stack.m_41720_(), tag == null ? null : tag.m_6426_());
    }

    public ItemStack toStack(int count) {
        ItemStack stack = new ItemStack(item, count);
        if (tag != null) {
            stack.m_41751_(tag.m_6426_());
        }
        return stack;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AEItemKey k && k.item == item && Objects.equals(k.tag, tag);
    }

    @Override
    public int hashCode() {
        return Objects.hash(item, tag);
    }
}
