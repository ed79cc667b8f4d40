// Stand-in for the Forge host: base event.
package net.minecraftforge.eventbus.api;

public class Event {
}
