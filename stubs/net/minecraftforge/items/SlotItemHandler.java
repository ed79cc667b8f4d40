// Stand-in for the Forge host: a menu slot backed by an item handler; the slot's own container is an empty one.
package net.minecraftforge.items;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {
    private static final Container EMPTY = new Container() {
        public int getContainerSize() { return 0; }
        public ItemStack getItem(int slot) { return ItemStack.EMPTY; }
        public void setItem(int slot, ItemStack stack) { }
    };
    private final IItemHandler itemHandler;
    private final int index;

    public SlotItemHandler(IItemHandler itemHandler, int index, int x, int y) {
        super(EMPTY, index, x, y);
        this.itemHandler = itemHandler;
        this.index = index;
    }

    public IItemHandler getItemHandler() { return itemHandler; }

    @Override
    public ItemStack getItem() { return itemHandler.getStackInSlot(index); }

    @Override
    public void set(ItemStack stack) {
        ((ItemStackHandler) itemHandler).setStackInSlot(index, stack);
        setChanged();
    }
}
