// Stand-in for the Minecraft host: a widget with a label and bounds.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected final int x, y, width, height;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }
    public void m_93666_(Component message) { setMessage(message); }

    public void render(GuiGraphics graphics) {
        // Only the label is drawn here, 4 pixels in from the left edge, whereas the game's buttons
        // also draw a background and centre the label.
        graphics.drawString(Minecraft.getInstance().font, message.getString(), x + 4, y + (height - 8) / 2, 0xFFFFFF, true);
    }
}
