// Stand-in for Forge's NetworkHooks (stubs/: not Forge's code).
package net.minecraftforge.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class NetworkHooks {
    private NetworkHooks() {
    }

    /**
     * Opens the provider's menu on the server with a new container id, and sends the client the menu type, the id,
     * the title and the position it builds its own menu from, then the menu's contents.
     */
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        int id = player.nextContainerCounter();
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null) {
            return;
        }
        FriendlyByteBuf data = new FriendlyByteBuf();
        data.m_130064_(pos);
        player.f_8906_.m_9829_(new OpenContainer(menu.m_6772_(), id, provider.m_5446_(), data));
        player.f_36096_ = menu;
        menu.setSynchronizer(player.f_8906_);
        menu.m_38946_();
    }

    public record OpenContainer(MenuType<?> type, int windowId, Component name, FriendlyByteBuf additionalData) implements Packet {
    }
}
