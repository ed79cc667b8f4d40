/*
 * Keeps an energy number in a stack's NBT under ENERGY_TAG, with static helpers to read, write and
 * drain it and a tooltip that shows it. extractEnergy removes up to the requested amount and
 * empties the stack once nothing is left.
 */
package com.example.examplemod.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class PhilosopherStoneItem extends Item {
    public static final String ENERGY_TAG = "PhilosopherEnergy";

    public PhilosopherStoneItem(Properties properties) {
        super(properties);
    }

    /**
     * Empty stacks, other items and stacks without a tag all read as 0.
     */
    public static int getEnergy(ItemStack stack) {
        if (stack.m_41619_() || !(stack.m_41720_() instanceof PhilosopherStoneItem)) {
            return 0;
        }
        CompoundTag tag = stack.m_41783_();
        return tag != null ? tag.m_128451_(ENERGY_TAG) : 0;
    }

    public static void setEnergy(ItemStack stack, int energy) {
        if (stack.m_41619_()) return;
        // Unlike getEnergy, there is no item-type check, so any non-empty stack receives the tag.
        stack.m_41784_().m_128405_(ENERGY_TAG, energy);
    }

    public static int extractEnergy(ItemStack stack, int amount) {
        if (stack.m_41619_() || !(stack.m_41720_() instanceof PhilosopherStoneItem)) {
            return 0;
        }
        int currentEnergy = getEnergy(stack);
        // Example: with 30 stored, asking for 50 extracts 30, leaves 0 and sets the count to 0;
        // asking for 10 extracts 10 and leaves 20.
        int extracted = Math.min(currentEnergy, amount);
        int remaining = currentEnergy - extracted;
        setEnergy(stack, remaining);
        // A stone already at 0 is also consumed, even by a call that extracts nothing.
        if (remaining <= 0) {
            stack.m_41764_(0); // Камень расходуется при полном разряде
        }
        return extracted;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
        // Stacks without the tag show 0.
        int energy = getEnergy(stack);
        tooltip.add(Component.m_237113_("Энергия: " + energy).m_130940_(ChatFormatting.GREEN));
        super.m_7373_(stack, level, tooltip, isAdvanced);
    }
}
