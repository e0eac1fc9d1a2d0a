// Stand-in for Forge's SimpleChannel (stubs/: not Forge's code): keeps what is sent to the server.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class SimpleChannel {
    private final ResourceLocation name;
    private final List<Object> sentToServer = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public ResourceLocation getName() {
        return name;
    }

    public void sendToServer(Object message) {
        sentToServer.add(message);
    }
}
