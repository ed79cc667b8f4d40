/*
 * Draws the alchemy glove container screen: the background texture, the title, and a button that
 * cycles the glove mode 1→2→3→1 and sends the new mode to the server. Each frame it also shows the
 * output cost of the current mode. For each non-empty slot of the glove's own item handler, it
 * writes a value under the slot: the stored energy for a philosopher stone, or the single and
 * stack value for any other item. The button changes the mode on the client menu first and then
 * sends it, so the screen shows the new value before the server gets it.
 */
package com.example.examplemod.client;

import com.example.examplemod.ModMessages;
import com.example.examplemod.item.PhilosopherStoneItem;
import com.example.examplemod.menu.AlchemyGloveMenu;
import com.example.examplemod.network.SetGloveModePacket;
import com.example.examplemod.util.ItemValueManager;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

public class AlchemyGloveScreen extends AbstractContainerScreen<AlchemyGloveMenu> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("examplemod", "textures/gui/container/alchemy_glove_menu.png");

    public AlchemyGloveScreen(AlchemyGloveMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // Matches the 176×166 texture, which the background draws at 1:1.
        this.f_97726_ = 176;
        this.f_97727_ = 166;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // The button is placed from leftPos and topPos, which are known only after super.m_7856_
        // runs.
        this.m_142416_(
                new Button.Builder(
                        Component.m_237113_("Mode " + this.f_97732_.mode),
                        button -> {
                            // переключаем режим
                            this.f_97732_.mode = (this.f_97732_.mode % 3) + 1;

                            // обновляем текст
                            button.m_93666_(Component.m_237113_("Mode " + this.f_97732_.mode));

                            // 🔥 отправляем на сервер
                            ModMessages.sendToServer(new SetGloveModePacket(this.f_97732_.mode));
                        }
                )
                        .m_252987_(this.f_97735_ + 140, this.f_97736_ + 25, 30, 20)
                        .m_253136_()
        );
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY) {

        graphics.m_280163_(TEXTURE, f_97735_, f_97736_, 0.0F, 0.0F, f_97726_, f_97727_, f_97726_, f_97727_);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Draws only the title; the player inventory label is not drawn here.
        graphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, 0x404040, false);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // The background is drawn first so the slots and text drawn after it sit on top.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);

        int energyCost;

        // Any mode other than 2 or 3 shows 100, the same as mode 1.
        switch (this.f_97732_.mode) {
            case 1 -> energyCost = 100;
            case 2 -> energyCost = 500;
            case 3 -> energyCost = 1000;
            default -> energyCost = 100;
        }

        graphics.m_280056_(this.f_96547_, "Alchemy",
                this.f_97735_ + 38,
                this.f_97736_ + 43,
                4210752,
                false);

        graphics.m_280056_(this.f_96547_,
                "Output: " + energyCost,
                this.f_97735_ + 142,
                this.f_97736_ + 48,
                4210752,
                false);

        // ===== SLOT VALUES =====
        for (int i = 0; i < this.f_97732_.f_38839_.size(); i++) {

            Slot slot = this.f_97732_.f_38839_.get(i);

            // Slots of the player inventory are skipped; only slots backed by the menu's own
            // itemHandler get a value line.
            if (slot instanceof SlotItemHandler handlerSlot && handlerSlot.getItemHandler() == this.f_97732_.itemHandler) {

                ItemStack stack = slot.m_7993_();

                if (!stack.m_41619_()) {

                    String text;

                    if (stack.m_41720_() instanceof PhilosopherStoneItem) {

                        int energy = PhilosopherStoneItem.getEnergy(stack);

                        text = "Energy: " + energy;

                    } else {

                        // The total value is shown in parentheses. For example, a stack of 4 items
                        // worth 10 each would show as "10 (40)" if getValue sums the stack.
                        int singleValue = ItemValueManager.getSingleValue(stack);
                        int totalValue = ItemValueManager.getValue(stack);

                        text = singleValue + " (" + totalValue + ")";
                    }

                    // The text is drawn 18 pixels below the slot's top edge, just under the
                    // 16-pixel item icon.
                    graphics.m_280056_(this.f_96547_,
                            text,
                            slot.f_40220_ + this.f_97735_,
                            slot.f_40221_ + this.f_97736_ + 18,
                            4210752,
                            false);
                }
            }
        }

        // Tooltips are drawn last so they cover the value text.
        this.m_280072_(graphics, mouseX, mouseY);
    }
}
