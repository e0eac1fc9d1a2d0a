// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl (stubs/: not the game's code): keeps what it sends.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    private final List<Packet> sent = new ArrayList<>();

    public void m_9829_(Packet packet) {
        sent.add(packet);
    }

    public List<Packet> getSentPackets() {
        return sent;
    }
}
