// Stand-in for Minecraft 1.20.1's MultiPlayerGameMode (stubs/: not the game's code).
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MultiPlayerGameMode {
    /** The player on the server end of the connection (set by the host). */
    public ServerPlayer serverPlayer;

    /** Sends a menu button click; the server handles it as the game's packet handler does. */
    public void m_105208_(int containerId, int buttonId) {
        AbstractContainerMenu menu = serverPlayer.f_36096_;
        if (menu.f_38840_ == containerId && menu.m_6875_(serverPlayer) && menu.m_6366_(serverPlayer, buttonId)) {
            menu.m_38946_();
        }
    }
}
