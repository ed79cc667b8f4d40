// Stand-in for the Minecraft host: the server's one level.
package net.minecraft.server.level;

import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel(MinecraftServer server) { super(server, false); }

    /** Counts the particles by type; a count of 0 is one particle sent with a speed. */
    public int sendParticles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.merge(type.name(), Math.max(1, count), Integer::sum);
        return Math.max(1, count);
    }

    public int m_8767_(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return sendParticles(type, x, y, z, count, dx, dy, dz, speed);
    }

    /** Runs each block entity's ticker once. */
    public void tickBlockEntities() {
        List.copyOf(tickers.keySet()).forEach(pos -> {
            if (tickers.containsKey(pos)) tickers.get(pos).tick(this, pos, getBlockState(pos), blockEntities.get(pos));
        });
    }
}
