package com.example.examplemod;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * The one price table of the mod: the value of a single item, used for circle power and glove fuel.
 */
public final class PriceManager {
    private static final Map<Item, Long> PRICES = new LinkedHashMap<>();

    static {
        PRICES.put(Items.COAL, 10L);
        PRICES.put(Items.IRON_INGOT, 50L);
        PRICES.put(Items.GOLD_INGOT, 100L);
        PRICES.put(Items.EMERALD, 250L);
        PRICES.put(Items.DIAMOND, 800L);
        PRICES.put(Items.NETHERITE_INGOT, 2000L);
    }

    private PriceManager() {
    }

    /**
     * Price of one item, 0 when it has none; the level is not used.
     */
    public static long getPrice(Item item, Level level) {
        return PRICES.getOrDefault(item, 0L);
    }

    /**
     * One item of the highest price below the given item's price; EMPTY when there is none, which
     * includes unpriced items. For a diamond (800) that is an emerald (250).
     */
    public static ItemStack findNearestLowerPriceItem(Item item, Level level) {
        long price = getPrice(item, level);
        Item best = null;
        long bestPrice = 0;
        for (Map.Entry<Item, Long> entry : PRICES.entrySet()) {
            if (entry.getValue() < price && entry.getValue() > bestPrice) {
                best = entry.getKey();
                bestPrice = entry.getValue();
            }
        }
        return best == null ? ItemStack.EMPTY : new ItemStack(best);
    }
}
