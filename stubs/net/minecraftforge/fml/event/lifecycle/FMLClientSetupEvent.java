// Stand-in for Forge's FMLClientSetupEvent (stubs/: not Forge's code): posted on the mod bus on the client only.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
}
