package com.example.examplemod.util;

import com.example.examplemod.PriceManager;

import net.minecraft.world.item.ItemStack;

/**
 * Stack values for the glove, read from the price table of {@link PriceManager}.
 */
public final class ItemValueManager {
    private ItemValueManager() {
    }

    public static int getSingleValue(ItemStack stack) {
        return stack.isEmpty() ? 0 : (int) PriceManager.getPrice(stack.getItem(), null);
    }

    public static int getValue(ItemStack stack) {
        return getSingleValue(stack) * stack.getCount();
    }
}
