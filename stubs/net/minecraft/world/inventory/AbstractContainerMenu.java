// Stand-in for Minecraft 1.20.1's AbstractContainerMenu (stubs/: not the game's code): slots, data slots, the
// carried stack, pickup and shift clicks, as the game runs them.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.network.protocol.game.ClientboundContainerSetDataPacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    private final List<ItemStack> remoteSlots = new ArrayList<>();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final List<Integer> remoteDataSlots = new ArrayList<>();
    private ServerGamePacketListenerImpl synchronizer;
    private final MenuType<?> menuType;
    public final int f_38840_;
    private ItemStack carried = ItemStack.f_41583_;
    private int stateId;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() {
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        remoteSlots.add(ItemStack.f_41583_);
        return slot;
    }

    protected DataSlot m_38895_(DataSlot dataSlot) {
        dataSlots.add(dataSlot);
        remoteDataSlots.add(0);
        return dataSlot;
    }

    /**
     * The server side's connection to the player who has this menu open; changes are sent through it.
     */
    public void setSynchronizer(ServerGamePacketListenerImpl synchronizer) {
        // The game's setter also sends the whole menu at once; here nothing goes until the next
        // m_38946_, which then sends each slot that is not empty and each data slot that is not
        // zero, since the remote copies start empty and at zero.
        this.synchronizer = synchronizer;
    }

    public void m_7511_(int id, int value) {
        dataSlots.get(id).m_6422_(value);
    }

    public ItemStack m_142621_() {
        return carried;
    }

    public void m_142503_(ItemStack stack) {
        this.carried = stack;
    }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    public boolean m_6366_(Player player, int id) {
        return false;
    }

    public void m_6199_(net.minecraft.world.Container container) {
        m_38946_();
    }

    public static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.m_39299_((level, pos) -> level.m_8055_(pos).m_60713_(block)
                && player.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) <= 64.0D, true);
    }

    public int m_182425_() {
        stateId = stateId + 1 & 32767;
        return stateId;
    }

    public void m_150404_(int slot, ItemStack stack) {
        remoteSlots.set(slot, stack.m_41777_());
    }

    /**
     * Sends the slots and data slots that changed since they were last sent.
     */
    public void m_38946_() {
        // The game also syncs the carried stack and informs slot listeners here; this stub
        // compares slots and data slots only.
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack current = f_38839_.get(i).m_7993_();
            if (!ItemStack.m_41728_(remoteSlots.get(i), current)) {
                remoteSlots.set(i, current.m_41777_());
                if (synchronizer != null) {
                    synchronizer.m_9829_(new ClientboundContainerSetSlotPacket(f_38840_, m_182425_(), i, current));
                }
            }
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            int value = dataSlots.get(i).m_6501_();
            if (remoteDataSlots.get(i) != value) {
                remoteDataSlots.set(i, value);
                if (synchronizer != null) {
                    synchronizer.m_9829_(new ClientboundContainerSetDataPacket(f_38840_, i, value));
                }
            }
        }
    }

    /**
     * Only pickup and shift clicks act here; every other click type, and the game's drop of the
     * carried stack on a click outside (slot -999), does nothing.
     */
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        if (slotId < 0 || slotId >= f_38839_.size()) {
            return;
        }
        Slot slot = f_38839_.get(slotId);
        if (clickType == ClickType.QUICK_MOVE) {
            if (!slot.m_8010_(player)) {
                return;
            }
            // Repeats while the move returns a stack of the item still in the slot.
            ItemStack moved = m_7648_(player, slotId);
            while (!moved.m_41619_() && moved.m_41720_() == slot.m_7993_().m_41720_()) {
                moved = m_7648_(player, slotId);
            }
        } else if (clickType == ClickType.PICKUP) {
            pickup(slot, button, player);
        }
    }

    private void pickup(Slot slot, int button, Player player) {
        ItemStack inSlot = slot.m_7993_();
        ItemStack held = m_142621_();
        if (inSlot.m_41619_()) {
            if (!held.m_41619_()) {
                m_142503_(slot.m_150656_(held, button == 0 ? held.m_41613_() : 1));
            }
        } else if (slot.m_8010_(player)) {
            if (held.m_41619_()) {
                int count = button == 0 ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2;
                m_142503_(slot.m_150647_(count, Integer.MAX_VALUE, player));
            } else if (slot.m_5857_(held)) {
                if (ItemStack.m_150942_(inSlot, held)) {
                    m_142503_(slot.m_150656_(held, button == 0 ? held.m_41613_() : 1));
                } else if (held.m_41613_() <= slot.m_5866_(held)) {
                    slot.m_269060_(held);
                    m_142503_(inSlot);
                }
            } else if (ItemStack.m_150942_(inSlot, held)) {
                ItemStack taken = slot.m_150647_(inSlot.m_41613_(), held.m_41741_() - held.m_41613_(), player);
                held.m_41769_(taken.m_41613_());
            }
        }
        slot.m_6654_();
    }

    /**
     * Merges into slots holding the same item first, then fills empty ones; true when anything moved.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack current = slot.m_7993_();
                if (pass == 0 && stack.m_41741_() > 1 && !current.m_41619_() && ItemStack.m_150942_(current, stack)) {
                    int room = slot.m_5866_(current) - current.m_41613_();
                    if (room > 0) {
                        int count = Math.min(room, stack.m_41613_());
                        stack.m_41774_(count);
                        current.m_41769_(count);
                        slot.m_6654_();
                        moved = true;
                    }
                } else if (pass == 1 && current.m_41619_() && slot.m_5857_(stack)) {
                    slot.m_269060_(stack.m_41620_(Math.min(stack.m_41613_(), slot.m_5866_(stack))));
                    moved = true;
                }
            }
        }
        return moved;
    }
}
