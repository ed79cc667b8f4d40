// Stand-in for the Minecraft host: a screen over a menu, centred on the window.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu, f_97732_;
    protected int f_97726_ = 176, f_97727_ = 166;
    protected int leftPos, topPos, f_97735_, f_97736_;
    protected int f_97728_ = 8, f_97729_ = 6;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.menu = f_97732_ = menu;
    }

    public T getMenu() { return menu; }

    @Override
    protected void init() {
        leftPos = f_97735_ = (width - f_97726_) / 2;
        topPos = f_97736_ = (height - f_97727_) / 2;
    }

    /** Background, then the widgets, then the labels. */
    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        m_7286_(graphics, partialTicks, mouseX, mouseY);
        super.render(graphics, mouseX, mouseY, partialTicks);
        // Minecraft shifts the drawing position to leftPos and topPos before drawing the labels,
        // but this stub does not, so the title lands 8 and 6 pixels from the window's corner.
        m_280003_(graphics, mouseX, mouseY);
    }

    protected void renderBg(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY) {
    }

    protected void m_7286_(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY) { renderBg(graphics, partialTicks, mouseX, mouseY); }

    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Minecraft also draws the player inventory's label here; this stub draws only the title.
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false);
    }

    /** No slot is hovered here, so there is no tooltip. */
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
    }
}
