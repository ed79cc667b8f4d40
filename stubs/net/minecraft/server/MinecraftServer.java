// Stand-in for the Minecraft host: the server with its tick count, scheduled tasks, one level and the commands.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private int tickCount;
    private final List<TickTask> tasks = new ArrayList<>();
    private final ServerLevel level = new ServerLevel(this);
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();

    /** Starting the server asks the mods for their commands. */
    public MinecraftServer() {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
    }

    public ServerLevel overworld() { return level; }
    public int getTickCount() { return tickCount; }
    public void tell(TickTask task) { tasks.add(task); }
    public int m_129921_() { return getTickCount(); }
    public void m_6937_(TickTask task) { tell(task); }

    /** Joins a new player at the given position. */
    public ServerPlayer createPlayer(double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(level);
        player.setPos(x, y, z);
        level.addFreshEntity(player);
        return player;
    }

    /**
     * One tick: the queued tasks, whatever tick they name (a server with time to spare runs them at
     * once), the tick events around the block entity tickers, and menus no longer valid are closed.
     */
    public void tickServer() {
        List<TickTask> queued = List.copyOf(tasks);
        tasks.clear();
        queued.forEach(TickTask::run);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(this, TickEvent.Phase.START));
        tickCount++;
        level.tickBlockEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(this, TickEvent.Phase.END));
        for (Object e : level.entities.toArray()) {
            if (e instanceof ServerPlayer p && p.containerMenu != null && !p.containerMenu.stillValid(p)) p.closeContainer();
        }
    }

    /** Runs a command line (without the slash); a parse error goes back to the source as a failure. */
    public int runCommand(CommandSourceStack source, String line) {
        try {
            return commands.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
            return 0;
        }
    }
}
