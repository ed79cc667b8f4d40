/*
 * Turns two key binds into server requests, one to place a circle and one to activate the alchemy
 * glove. It works only while no screen is open and a player exists. Each key is checked on its
 * own, so one key event can send both packets.
 */
package com.example.examplemod.client;

import com.example.examplemod.ModMessages;
import com.example.examplemod.network.ActivateAlchemyGlovePacket;
import com.example.examplemod.network.PlaceCirclePacket;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "examplemod", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class KeyInputHandler {

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        // если открыт любой экран — не обрабатываем клавиши вообще
        if (Minecraft.m_91087_().f_91080_ != null) return;

        // m_90859_ consumes one queued press, so each press sends one packet and later events in
        // the same frame do not send it again.
        if (ModKeyBinds.DRAW_CIRCLE_KEY.m_90859_()) {
            if (Minecraft.m_91087_().f_91074_ != null) {
                ModMessages.sendToServer(new PlaceCirclePacket());
            }
        }

        if (ModKeyBinds.ALCHEMY_GLOVE_KEY.m_90859_()) {
            if (Minecraft.m_91087_().f_91074_ != null) {
                ModMessages.sendToServer(new ActivateAlchemyGlovePacket());
            }
        }
    }

}
