/*
 * Carries one int from client to server. The handler runs on the main thread and passes it to
 * setMode when the sender's main-hand stack is an alchemy glove; otherwise it does nothing.
 */
package com.example.examplemod.network;

import com.example.examplemod.item.AlchemyGloveItem;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server: the glove screen's Mode button chose a new mode for the glove in the main hand.
 */
public class SetGloveModePacket {
    private final int mode;

    public SetGloveModePacket(int mode) {
        this.mode = mode;
    }

    public SetGloveModePacket(FriendlyByteBuf buf) {
        // Reads the single int that encode writes, so the two must stay in step.
        this.mode = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(mode);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // With no sending player there is no glove to change.
            if (player == null) return;

            // Only the main hand is checked, so a glove held in the offhand is left as it is.
            ItemStack stack = player.getMainHandItem();
            if (stack.getItem() instanceof AlchemyGloveItem glove) {
                glove.setMode(stack, mode);
            }
        });
        context.setPacketHandled(true);
    }
}
