// Stand-in for Minecraft 1.20.1's ServerPlayer (stubs/: not the game's code).
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();
    private int containerCounter;

    public ServerPlayer(ServerLevel level) {
        super(level);
        level.players.add(this);
    }

    /**
     * The next container id, 1 to 100 as the game counts them.
     */
    public int nextContainerCounter() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }
}
