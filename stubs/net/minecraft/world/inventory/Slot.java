// Stand-in for Minecraft 1.20.1's Slot (stubs/: not the game's code).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public final Container f_40218_;
    public final int f_40220_;
    public final int f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    public ItemStack m_7993_() {
        return f_40218_.m_8020_(slot);
    }

    public boolean m_6657_() {
        return !m_7993_().m_41619_();
    }

    public void m_269060_(ItemStack stack) {
        m_5852_(stack);
    }

    public void m_5852_(ItemStack stack) {
        f_40218_.m_6836_(slot, stack);
        m_6654_();
    }

    public void m_6654_() {
        f_40218_.m_6596_();
    }

    public boolean m_5857_(ItemStack stack) {
        return true;
    }

    public boolean m_8010_(Player player) {
        return true;
    }

    public boolean m_6659_() {
        return true;
    }

    public int m_6641_() {
        return f_40218_.m_6893_();
    }

    public int m_5866_(ItemStack stack) {
        return Math.min(m_6641_(), stack.m_41741_());
    }

    public ItemStack m_6201_(int amount) {
        return f_40218_.m_7407_(slot, amount);
    }

    public void m_142406_(Player player, ItemStack stack) {
        m_6654_();
    }

    /**
     * Called with the stack after a shift-click moved part of it and the stack as it was before.
     */
    public void m_40234_(ItemStack stack, ItemStack original) {
        int moved = original.m_41613_() - stack.m_41613_();
        if (moved > 0) {
            m_7169_(original, moved);
        }
    }

    protected void m_7169_(ItemStack stack, int amount) {
    }

    protected void m_5845_(ItemStack stack) {
    }

    /**
     * Takes up to count, at most decrement, when the player may pick up; the caller gets what was taken.
     * Less than the whole stack is refused from a slot that would not take the stack back.
     */
    public ItemStack m_150647_(int count, int decrement, Player player) {
        if (!m_8010_(player) || !m_5857_(m_7993_()) && decrement < m_7993_().m_41613_()) {
            return ItemStack.f_41583_;
        }
        ItemStack taken = m_6201_(Math.min(count, decrement));
        if (!taken.m_41619_()) {
            if (m_7993_().m_41619_()) {
                m_269060_(ItemStack.f_41583_);
            }
            m_142406_(player, taken);
        }
        return taken;
    }

    /**
     * Puts up to count of the stack into the slot as far as it may go; returns what is left.
     */
    public ItemStack m_150656_(ItemStack stack, int count) {
        if (stack.m_41619_() || !m_5857_(stack)) {
            return stack;
        }
        ItemStack current = m_7993_();
        int moved = Math.min(Math.min(count, stack.m_41613_()), m_5866_(stack) - current.m_41613_());
        if (moved <= 0) {
            return stack;
        }
        if (current.m_41619_()) {
            m_269060_(stack.m_41620_(moved));
        } else if (ItemStack.m_150942_(current, stack)) {
            stack.m_41774_(moved);
            current.m_41769_(moved);
            m_269060_(current);
        }
        return stack;
    }
}
