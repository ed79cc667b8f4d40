package com.example.examplemod.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.TickTask;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Runs each task at the end of the server tick its number names. The server's own task queue
 * runs a task as soon as it has time, whatever tick the task names.
 */
@Mod.EventBusSubscriber(modid = "examplemod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TickScheduler {
    private static final List<TickTask> TASKS = new ArrayList<>();

    private TickScheduler() {
    }

    public static void schedule(TickTask task) {
        TASKS.add(task);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        int tick = event.getServer().getTickCount();
        for (TickTask task : List.copyOf(TASKS)) {
            if (task.getTick() <= tick) {
                TASKS.remove(task);
                task.run();
            }
        }
    }
}
