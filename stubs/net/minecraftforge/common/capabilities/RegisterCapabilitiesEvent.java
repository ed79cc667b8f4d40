// Stand-in for the Forge host: mods name their capability types; nothing more is needed in one JVM.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    public void register(Class<?> type) {
    }
}
