/*
 * Draws the client's cached energy as cyan, shadowed text in the bottom-right corner of the screen
 * after the in-game GUI renders. Nothing is drawn when there is no player or when the cached
 * energy is 0 or below. onRenderGui is an instance method, so this handler takes effect only if an
 * instance is registered on the event bus. Each frame it logs the event, the cached value and the
 * text position.
 */
package com.example.examplemod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class HudRenderer {

    private static final Logger LOGGER = LogManager.getLogger("ExampleModHud");

    @SubscribeEvent
    public void onRenderGui(RenderGuiEvent.Post event) {

        Minecraft mc = Minecraft.m_91087_();

        if (mc.f_91074_ == null) {
            // This and the other info logs run on every render frame.
            LOGGER.info("HUD: mc.player is null");
            return;
        }

        LOGGER.info("HUD: render event fired");

        int energy = ClientEnergyCache.getEnergy();

        LOGGER.info("HUD: cached energy={}", energy);

        // если энергии нет — ничего не рисуем
        if (energy <= 0) {
            return;
        }

        GuiGraphics gui = event.getGuiGraphics();

        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();

        String text = "Энергия: " + energy;
        int textWidth = mc.f_91062_.m_92895_(text);
        // The text is right-aligned 10 pixels from the right edge and 20 pixels up from the
        // bottom. For example, on a 480-wide screen with 60-pixel text, x = 410.
        int x = screenWidth - textWidth - 10;
        int y = screenHeight - 20;
        gui.m_280056_(mc.f_91062_, text, x, y, 0x40FFFF, true);
        LOGGER.info("HUD: rendered text='{}' at x={} y={} screenW={} screenH={}",
                text, x, y, screenWidth, screenHeight);
    }
}
