// Stand-in for Minecraft 1.20.1's ClientboundContainerSetSlotPacket (stubs/: not the game's code).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.ItemStack;

public record ClientboundContainerSetSlotPacket(int containerId, int stateId, int slot, ItemStack item) implements Packet {
    public ClientboundContainerSetSlotPacket {
        item = item.m_41777_();
    }
}
