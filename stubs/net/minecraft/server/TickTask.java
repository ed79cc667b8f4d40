// Stand-in for the Minecraft host: work queued for the server, numbered with the tick it was meant for.
package net.minecraft.server;

public class TickTask implements Runnable {
    private final int tick;
    private final Runnable runnable;

    public TickTask(int tick, Runnable runnable) {
        this.tick = tick;
        this.runnable = runnable;
    }

    public int getTick() { return tick; }
    public void run() { runnable.run(); }
}
