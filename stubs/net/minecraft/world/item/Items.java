// Stand-in for the Minecraft host: the vanilla items the mod names, each a distinct registered item.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    /**
     * AIR is a plain Item here, not the game's air block item.
     */
    public static final Item AIR = reg("air");
    public static final Item COAL = reg("coal");
    public static final Item IRON_INGOT = reg("iron_ingot");
    public static final Item GOLD_INGOT = reg("gold_ingot");
    public static final Item EMERALD = reg("emerald");
    public static final Item DIAMOND = reg("diamond");
    public static final Item NETHERITE_INGOT = reg("netherite_ingot");
    public static final Item f_41909_ = reg("f_41909_");
    public static final Item f_42398_ = reg("f_42398_");
    public static final Item f_42516_ = reg("f_42516_");
    public static final Item f_42517_ = reg("f_42517_");

    private static Item reg(String id) {
        Item item = new Item(new Item.Properties());
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", id), item);
        return item;
    }
}
