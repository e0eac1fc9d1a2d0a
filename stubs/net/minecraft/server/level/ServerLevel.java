// Stand-in for Minecraft 1.20.1's ServerLevel (stubs/: not the game's code).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public RecipeManager m_7465_() {
        return server.m_129894_();
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    /**
     * A server tick also sends each player what changed in the menu they have open.
     */
    @Override
    public void tick() {
        super.tick();
        players.stream().filter(player -> player.f_36096_ != null).forEach(player -> player.f_36096_.m_38946_());
    }

    /**
     * Sends the block entity's update packet to every player in the level.
     */
    @Override
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity blockEntity = m_7702_(pos);
        Packet packet = blockEntity == null ? null : blockEntity.m_58483_();
        if (packet != null) {
            players.forEach(player -> player.f_8906_.m_9829_(packet));
        }
    }
}
