/*
 * Holds the mod's single network channel, named mine_workbenchs:main, with protocol version "1".
 * Both sides accept a peer only when its version string equals "1" exactly.
 */
package com.talnorix.mine_workbenchs.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {
    private static final String PROTOCOL = "1";

    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("mine_workbenchs", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    /**
     * Private constructor, so the class serves only as a holder of static members.
     */
    private ModNetwork() {
    }

    public static void init() {
    }

    /**
     * Passes any object to the channel to be sent to the server.
     */
    public static void sendToServer(Object packet) {
        CHANNEL.sendToServer(packet);
    }
}
