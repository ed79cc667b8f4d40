/*
 * Carries one int energy value from server to client, where the handler stores it in
 * ClientEnergyCache on the client's main thread.
 */
package com.example.examplemod.network;

import com.example.examplemod.client.ClientEnergyCache;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server-to-client: the player's current energy, kept for the HUD.
 */
public class SyncEnergyPacket {
    private final int energy;

    public SyncEnergyPacket(int energy) {
        this.energy = energy;
    }

    public SyncEnergyPacket(FriendlyByteBuf buf) {
        // Mirrors encode: one int and nothing else.
        this.energy = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(energy);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // Queued onto the client main thread rather than run on the network thread.
        context.enqueueWork(() -> ClientEnergyCache.setEnergy(energy));
        context.setPacketHandled(true);
    }
}
