// Stand-in for the Minecraft host: a screen of widgets.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_;
    protected Font f_96547_;
    public int width, height;
    public final List<AbstractWidget> renderables = new ArrayList<>();

    protected Screen(Component title) { this.f_96539_ = title; }

    /** Lays the screen out anew for the window. */
    public final void init(Minecraft minecraft, int width, int height) {
        // Unlike Minecraft's Screen, which also keeps the client instance in a field, this stub
        // keeps only the client's font.
        this.f_96547_ = minecraft.font;
        this.width = width;
        this.height = height;
        renderables.clear();
        m_7856_();
    }

    protected void init() {
    }

    protected void m_7856_() { init(); }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        renderables.add(widget);
        return widget;
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) { return addRenderableWidget(widget); }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        renderables.forEach(w -> w.render(graphics));
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) { render(graphics, mouseX, mouseY, partialTicks); }

    /** The dimmed world behind the screen; nothing is drawn here. */
    public void renderBackground(GuiGraphics graphics) {
    }

    public void m_280273_(GuiGraphics graphics) { renderBackground(graphics); }
}
