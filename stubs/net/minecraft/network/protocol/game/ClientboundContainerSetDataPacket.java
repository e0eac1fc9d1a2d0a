// Stand-in for Minecraft 1.20.1's ClientboundContainerSetDataPacket (stubs/: not the game's code).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundContainerSetDataPacket(int containerId, int id, int value) implements Packet {
}
