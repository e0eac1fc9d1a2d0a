// Stand-in for Minecraft 1.20.1's ResultSlot (stubs/: not the game's code).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ResultSlot extends Slot {
    private final Player player;
    private int removeCount;

    public ResultSlot(Player player, CraftingContainer craftSlots, Container container, int slot, int x, int y) {
        super(container, slot, x, y);
        this.player = player;
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        return false;
    }

    @Override
    public ItemStack m_6201_(int amount) {
        if (m_6657_()) {
            removeCount += Math.min(amount, m_7993_().m_41613_());
        }
        return super.m_6201_(amount);
    }

    /**
     * Tells the item it was crafted, once something was taken since the last time.
     */
    @Override
    protected void m_5845_(ItemStack stack) {
        if (removeCount > 0 && !stack.m_41619_()) {
            stack.m_41720_().m_7836_(stack, player.m_9236_(), player);
        }
        removeCount = 0;
    }

    @Override
    protected void m_7169_(ItemStack stack, int amount) {
        removeCount += amount;
        m_5845_(stack);
    }
}
