/*
 * Lets a player edit the item inventory stored inside a glove stack, through one circle slot and
 * nine fuel slots backed by the glove's ItemStackHandler, plus the player's 27 main-inventory and
 * 9 hotbar slots. The client builds it from the glove stack read out of the open-packet buffer;
 * the server passes the stack directly. Shift-clicks move stacks between glove slots (menu indices
 * 0–9) and player slots (10–45). When the menu closes, the handler contents are written back to a
 * glove found on the player, keeping that glove's mode.
 */
package com.example.examplemod.menu;

import com.example.examplemod.AlchemyCircleItem;
import com.example.examplemod.ExampleMod;
import com.example.examplemod.item.AlchemyGloveItem;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

public class AlchemyGloveMenu extends AbstractContainerMenu {
    public final ItemStack gloveStack;
    public final ItemStackHandler itemHandler;
    public int mode;

    /**
     * Handler index layout: 0 holds the circle, 1 through 9 inclusive hold fuel.
     */
    public static final int ALCHEMY_SLOT = 0;
    public static final int FUEL_SLOTS_START = 1;
    public static final int FUEL_SLOTS_END = 9;

    /**
     * Decodes the glove from the extra data sent when the menu opens, so that buffer must begin
     * with an item stack.
     */
    public AlchemyGloveMenu(int containerId, Inventory inv, FriendlyByteBuf extraData) {
        this(containerId, inv, extraData.readItem());
    }

    public AlchemyGloveMenu(int containerId, Inventory inv, ItemStack gloveStack) {
        super(ExampleMod.ALCHEMY_GLOVE_MENU.get(), containerId);
        this.gloveStack = gloveStack;

        if (gloveStack.getItem() instanceof AlchemyGloveItem gloveItem) {
            this.itemHandler = gloveItem.getInventory(gloveStack);
        } else {
            this.itemHandler = new ItemStackHandler(10);
        }

        if (gloveStack.getItem() instanceof AlchemyGloveItem gloveItem) {
            this.mode = gloveItem.getMode(gloveStack);
        } else {
            this.mode = 1;
        }

        // Slot 0 takes only circle items, one at a time.
        this.addSlot(new SlotItemHandler(itemHandler, ALCHEMY_SLOT, 35, 25) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.getItem() instanceof AlchemyCircleItem;
            }

            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // Fills handler indices 1–9 row by row; for example, i=1, j=2 gives index 6 at
                // x=107, y=36.
                int index = FUEL_SLOTS_START + i * 3 + j;
                this.addSlot(new SlotItemHandler(itemHandler, index, 71 + j * 18, 18 + i * 18));
            }
        }

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 9; j++) {
                // Player main inventory indices 9–35 become menu slots 10–36; the hotbar (0–8)
                // below becomes menu slots 37–45.
                this.addSlot(new Slot(inv, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
            }
        }

        for (int i = 0; i < 9; i++) {
            this.addSlot(new Slot(inv, i, 8 + i * 18, 142));
        }
    }

    /**
     * Valid while the main hand holds the glove the menu was opened for; another glove closes it.
     */
    @Override
    public boolean stillValid(Player player) {
        ItemStack mainHand = player.getMainHandItem();
        return !mainHand.isEmpty() && mainHand == gloveStack;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack itemstack = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);

        if (slot != null && slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            itemstack = slotStack.copy();

            if (index < 10) {
                if (!this.moveItemStackTo(slotStack, 10, 46, true)) {
                    return ItemStack.EMPTY;
                }
            } else {
                if (!this.moveItemStackTo(slotStack, 0, 10, false)) {
                    return ItemStack.EMPTY;
                }
            }

            if (slotStack.isEmpty()) {
                slot.set(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
        }

        return itemstack;
    }
    
    @Override
    public void removed(Player player) {
        super.removed(player);

        // Prefers a glove currently on the player, the one captured at open time before any other;
        // the captured stack is used only when none is found.
        ItemStack actualGlove = findGloveInPlayer(player);
        AlchemyGloveItem gloveItem = actualGlove.getItem() instanceof AlchemyGloveItem 
            ? (AlchemyGloveItem) actualGlove.getItem() 
            : null;

        if (gloveItem == null && gloveStack.getItem() instanceof AlchemyGloveItem) {
            gloveItem = (AlchemyGloveItem) gloveStack.getItem();
        }

        if (gloveItem != null) {
            ItemStack target = !actualGlove.isEmpty() ? actualGlove : gloveStack;
            // The mode is read before saving and written again afterwards, so the target ends with
            // the mode it had at close, whatever saveInventory writes.
            int currentMode = gloveItem.getMode(target);
            gloveItem.saveInventory(target, itemHandler);
            gloveItem.setMode(target, currentMode);
        }
    }

    /**
     * Returns the glove captured at open time when the player still has it, so another glove never
     * takes its contents; else the first glove found, checking main hand, then off hand, then
     * inventory slots in index order, or EMPTY if there is none.
     */
    private ItemStack findGloveInPlayer(Player player) {
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            if (player.getInventory().getItem(i) == gloveStack) return gloveStack;
        }

        ItemStack mainHand = player.getMainHandItem();
        if (!mainHand.isEmpty() && mainHand.getItem() instanceof AlchemyGloveItem) {
            return mainHand;
        }
        
        ItemStack offHand = player.getOffhandItem();
        if (!offHand.isEmpty() && offHand.getItem() instanceof AlchemyGloveItem) {
            return offHand;
        }
        
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (!stack.isEmpty() && stack.getItem() instanceof AlchemyGloveItem) {
                return stack;
            }
        }
        
        return ItemStack.EMPTY;
    }
}
