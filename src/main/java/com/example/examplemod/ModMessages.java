/*
 * Owns the mod's single SimpleChannel and its five packet types. register assigns each class an
 * index and a direction, along with a buffer-reading constructor, an encoder and a handler that
 * runs on the main thread. Four packets go from client to server, and the energy sync packet goes
 * back to clients. Because CHANNEL is private, sendToServer and sendToClient are the only ways to
 * send. register must run before anything is sent, which ExampleMod arranges in common setup.
 */
package com.example.examplemod;

import com.example.examplemod.network.ActivateAlchemyGlovePacket;
import com.example.examplemod.network.ActivateCirclePacket;
import com.example.examplemod.network.PlaceCirclePacket;
import com.example.examplemod.network.SetGloveModePacket;
import com.example.examplemod.network.SyncEnergyPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's one network channel; both sides must run the same protocol version.
 */
public class ModMessages {
    private static final String VERSION = "1.0";
    /**
     * The same string is offered and accepted on both client and server, so a peer whose version
     * is anything other than "1.0" is refused.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(ExampleMod.MODID, "messages"), () -> VERSION, VERSION::equals, VERSION::equals);

    public static void register() {
        // Ids are handed out 0 to 4 in call order, so both sides agree on them only while they run
        // this same sequence.
        int id = 0;
        CHANNEL.messageBuilder(PlaceCirclePacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .decoder(PlaceCirclePacket::new)
                .encoder(PlaceCirclePacket::encode)
                .consumerMainThread(PlaceCirclePacket::handle)
                .add();
        CHANNEL.messageBuilder(ActivateCirclePacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .decoder(ActivateCirclePacket::new)
                .encoder(ActivateCirclePacket::encode)
                .consumerMainThread(ActivateCirclePacket::handle)
                .add();
        CHANNEL.messageBuilder(ActivateAlchemyGlovePacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .decoder(ActivateAlchemyGlovePacket::new)
                .encoder(ActivateAlchemyGlovePacket::encode)
                .consumerMainThread(ActivateAlchemyGlovePacket::handle)
                .add();
        CHANNEL.messageBuilder(SetGloveModePacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .decoder(SetGloveModePacket::new)
                .encoder(SetGloveModePacket::encode)
                .consumerMainThread(SetGloveModePacket::handle)
                .add();
        // The only server-to-client packet; its handler runs on the client.
        CHANNEL.messageBuilder(SyncEnergyPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .decoder(SyncEnergyPacket::new)
                .encoder(SyncEnergyPacket::encode)
                .consumerMainThread(SyncEnergyPacket::handle)
                .add();
    }

    /**
     * Called on the client; it goes out on the connection to the current server.
     */
    public static <MSG> void sendToServer(MSG message) {
        CHANNEL.sendToServer(message);
    }

    /**
     * Targets only this player's connection and is called on the server.
     */
    public static <MSG> void sendToClient(ServerPlayer player, MSG message) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message);
    }
}
