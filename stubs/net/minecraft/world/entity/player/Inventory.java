// Stand-in for Minecraft 1.20.1's player Inventory (stubs/: not the game's code): 36 slots, 0 to 8 the hotbar.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final Player f_35978_;
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    /**
     * Merges into stacks of the same item first, then fills empty slots; true when all of it went in.
     */
    public boolean m_36054_(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
                ItemStack slot = f_35974_.get(i);
                if (pass == 0 && !slot.m_41619_() && ItemStack.m_150942_(slot, stack)) {
                    int moved = Math.min(stack.m_41613_(), slot.m_41741_() - slot.m_41613_());
                    slot.m_41769_(Math.max(moved, 0));
                    stack.m_41774_(Math.max(moved, 0));
                } else if (pass == 1 && slot.m_41619_()) {
                    f_35974_.set(i, stack.m_41620_(Math.min(stack.m_41613_(), stack.m_41741_())));
                }
            }
        }
        return stack.m_41619_();
    }

    @Override
    public int m_6643_() {
        return f_35974_.size();
    }

    @Override
    public boolean m_7983_() {
        return f_35974_.stream().allMatch(ItemStack::m_41619_);
    }

    @Override
    public ItemStack m_8020_(int index) {
        return f_35974_.get(index);
    }

    @Override
    public ItemStack m_7407_(int index, int count) {
        return ContainerHelper.m_18969_(f_35974_, index, count);
    }

    @Override
    public ItemStack m_8016_(int index) {
        return ContainerHelper.m_18966_(f_35974_, index);
    }

    @Override
    public void m_6836_(int index, ItemStack stack) {
        f_35974_.set(index, stack);
    }

    @Override
    public void m_6596_() {
    }

    @Override
    public boolean m_6542_(Player player) {
        return true;
    }

    @Override
    public void m_6211_() {
        f_35974_.clear();
    }
}
