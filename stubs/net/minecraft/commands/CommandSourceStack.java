// Stand-in for the Minecraft host: who runs a command (a player, or the server console when null), with
// its permission level (0 for a player who is no operator; 4 for the owner of a single-player world with
// cheats on, and for the server console).
package net.minecraft.commands;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(ServerPlayer player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermission(int level) { return permissionLevel >= level; }

    public ServerPlayer getPlayer() { return player; }
    public ServerPlayer m_230896_() { return getPlayer(); }

    public void sendFailure(Component message) {
        if (player != null) player.sendSystemMessage(message.withStyle(ChatFormatting.RED));
        else System.out.println("[server] " + message.getString());
    }

    public void m_81352_(Component message) { sendFailure(message); }
}
