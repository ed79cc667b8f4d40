/*
 * Client screen for the circle menu. On each init it adds one button per circle id that the menu
 * received from the server. Pressing a button sends the menu's block position and that id in an
 * ActivateCirclePacket. What activation does is decided on the server.
 */
package com.example.examplemod.client;

import com.example.examplemod.ModMessages;
import com.example.examplemod.menu.AlchemyCircleMenu;
import com.example.examplemod.network.ActivateCirclePacket;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * One button per known circle; pressing one asks the server to activate that circle here.
 */
public class AlchemyCircleScreen extends AbstractContainerScreen<AlchemyCircleMenu> {

    public AlchemyCircleScreen(AlchemyCircleMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }

    @Override
    protected void init() {
        super.init();

        // Buttons are stacked downwards from the top of the screen, 24 pixels apart.
        List<String> circles = this.menu.getCircles();
        // Button i sits at topPos + 20 + 24*i, so the third button (i = 2) starts 68 pixels down
        // and its 20-pixel height leaves a 4-pixel gap. With no known circles, no buttons appear.
        for (int i = 0; i < circles.size(); i++) {
            String circleId = circles.get(i);
            this.addRenderableWidget(
                    new Button.Builder(Component.literal(circleId),
                            button -> ModMessages.sendToServer(new ActivateCirclePacket(this.menu.getPos(), circleId)))
                            .bounds(this.leftPos + 38, this.topPos + 20 + i * 24, 100, 20)
                            .build()
            );
        }
    }

    /**
     * No texture is drawn, only the dimmed backdrop from render.
     */
    @Override
    protected void renderBg(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY) {
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // The backdrop must be drawn before super.render so the buttons appear on top of it.
        this.renderBackground(graphics);
        super.render(graphics, mouseX, mouseY, partialTicks);
    }
}
