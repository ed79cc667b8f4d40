// Stand-in for the Minecraft host: a network packet.
package net.minecraft.network.protocol;

public interface Packet {
}
