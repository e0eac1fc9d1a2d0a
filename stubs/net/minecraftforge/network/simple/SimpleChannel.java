// Stand-in for Forge's SimpleChannel (stubs/: not Forge's code): keeps what is sent to the server.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.List;

public class SimpleChannel {
    private final List<Object> sentToServer = new ArrayList<>();

    public void sendToServer(Object message) {
        sentToServer.add(message);
    }
}
