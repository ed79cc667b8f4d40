// Stand-in for the Minecraft host: who runs a command (a player, or the server console when null).
package net.minecraft.commands;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) { this.player = player; }

    public ServerPlayer getPlayer() { return player; }
    public ServerPlayer m_230896_() { return getPlayer(); }

    public void sendFailure(Component message) {
        if (player != null) player.sendSystemMessage(message.withStyle(ChatFormatting.RED));
        else System.out.println("[server] " + message.getString());
    }

    public void m_81352_(Component message) { sendFailure(message); }
}
