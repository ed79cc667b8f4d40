// Stand-in for the Minecraft host: work for the server to run once its tick count reaches the given tick.
package net.minecraft.server;

public record TickTask(int tick, Runnable runnable) {
}
