// Stand-in for the Minecraft host: the player on the server (one JVM, so also the client's player).
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) { super(level); }
}
