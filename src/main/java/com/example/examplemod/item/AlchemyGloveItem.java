/*
 * Defines a glove item that keeps all its state in the stack's NBT: a ten-slot inventory, a mode
 * number, and a cooldown stored as a start timestamp plus a duration in milliseconds. Using it in
 * the main hand on the server opens AlchemyGloveMenu for that stack and writes the stack into the
 * extra data sent to the client. getInventory builds a fresh handler from NBT on every call, so
 * edits persist only once the handler is passed to saveInventory. The tooltip decodes that
 * inventory each time it is drawn. Cooldowns run on wall-clock time from System.currentTimeMillis,
 * not on game ticks.
 */
package com.example.examplemod.item;

import com.example.examplemod.menu.AlchemyGloveMenu;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class AlchemyGloveItem extends Item {
    /**
     * NBT keys: the cooldown key stores the start time in epoch milliseconds and the duration key
     * the length in milliseconds; the mode key is written inline as "GloveMode".
     */
    private static final String INVENTORY_TAG = "GloveInventory";
    private static final String COOLDOWN_TAG = "GloveCooldown";
    private static final String COOLDOWN_DURATION_TAG = "GloveCooldownDuration";

    public AlchemyGloveItem(Properties properties) {
        super(properties);
    }

    /**
     * Проверяет, находится ли перчатка на кулдауне.
     * @param stack ItemStack перчатки
     * @return true, если перчатка на кулдауне
     */
    public boolean isOnCooldown(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_(COOLDOWN_TAG)) {
            long lastUse = tag.m_128454_(COOLDOWN_TAG);
            long duration = tag.m_128454_(COOLDOWN_DURATION_TAG);
            // Example: a start of 10000 and a duration of 3000 give elapsed 2500 at time 12500,
            // still cooling down; at 13000 elapsed equals the duration and the check turns false.
            return System.currentTimeMillis() - lastUse < duration;
        }
        return false;
    }

    /**
     * Устанавливает кулдаун на перчатке.
     * @param stack ItemStack перчатки
     * @param durationMs длительность кулдауна в миллисекундах
     */
    public void setCooldown(ItemStack stack, long durationMs) {
        // Both keys are rewritten together, so a second call restarts the timer from now instead
        // of extending the old one.
        stack.m_41784_().m_128356_(COOLDOWN_TAG, System.currentTimeMillis());
        stack.m_41784_().m_128356_(COOLDOWN_DURATION_TAG, durationMs);
    }

    /**
     * Возвращает оставшееся время кулдауна в тиках.
     * @param stack ItemStack перчатки
     * @return оставшееся время кулдауна в тиках (0, если кулдаун истек)
     */
    public int getRemainingCooldown(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_(COOLDOWN_TAG) && tag.m_128441_(COOLDOWN_DURATION_TAG)) {
            long lastUse = tag.m_128454_(COOLDOWN_TAG);
            long duration = tag.m_128454_(COOLDOWN_DURATION_TAG);
            long remaining = duration - (System.currentTimeMillis() - lastUse);
            // Integer division rounds toward zero, so 2549 ms left gives 50 ticks; once the
            // cooldown has passed, remaining is negative and max clamps the result to 0.
            return (int) Math.max(0, remaining / 50); // Конвертируем в тики (50ms = 1 тик)
        }
        return 0;
    }

    public ItemStackHandler getInventory(ItemStack stack) {
        // A new handler on every call; with no saved tag all ten slots start empty.
        ItemStackHandler handler = new ItemStackHandler(10); // 10 слотов
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_(INVENTORY_TAG)) {
            handler.deserializeNBT(tag.m_128469_(INVENTORY_TAG));
        }
        return handler;
    }

    public void saveInventory(ItemStack stack, ItemStackHandler handler) {
        // Replaces the whole saved inventory tag with the handler's current contents.
        stack.m_41784_().m_128365_(INVENTORY_TAG, handler.serializeNBT());
    }

    /**
     * Возвращает текущий режим перчатки.
     * @param stack ItemStack перчатки
     * @return текущий режим (по умолчанию 1)
     */
    public int getMode(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_("GloveMode")) {
            return tag.m_128451_("GloveMode");
        }
        // Stacks with no tag or no mode key read as mode 1; setMode stores any int without a range
        // check.
        return 1; // По умолчанию первый режим
    }

    /**
     * Устанавливает режим перчатки.
     * @param stack ItemStack перчатки
     * @param mode новый режим
     */
    public void setMode(ItemStack stack, int mode) {
        stack.m_41784_().m_128405_("GloveMode", mode);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Off-hand use, or a player object that is not a ServerPlayer, falls through to the second
        // result at the end of the method.
        if (hand == InteractionHand.MAIN_HAND && player instanceof ServerPlayer serverPlayer) {
            // The menu is opened only when the level is not client-side; NetworkHooks sends the
            // buffer written below to the client, which builds its side of the menu from it.
            if (!level.m_5776_()) {
                NetworkHooks.openScreen(serverPlayer,
                    new MenuProvider() {
                        @Override
                        public Component m_5446_() {
                            return Component.m_237113_("Алхимическая Перчатка");
                        }

                        @Override
                        public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
                            // The menu receives the held stack object itself, the same reference
                            // the buffer below writes out.
                            return new AlchemyGloveMenu(containerId, inventory, stack);
                        }
                    },
                    buf -> buf.m_130055_(stack)
                );
            }
            // Returned for main-hand use by a ServerPlayer on both sides, whether or not a screen
            // was opened.
            return InteractionResultHolder.m_19090_(stack);
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
        // The first loop only looks for any occupied slot, so the "contains" header appears only
        // when at least one item is stored.
        ItemStackHandler handler = getInventory(stack);
        // Добавляем информацию о содержимом только если есть предметы
        boolean hasItems = false;
        for (int i = 0; i < handler.getSlots(); i++) {
            if (!handler.getStackInSlot(i).m_41619_()) {
                hasItems = true;
                break;
            }
        }
        if (hasItems) {
            tooltip.add(Component.m_237113_("Содержит:").m_130940_(ChatFormatting.GRAY));
            for (int i = 0; i < handler.getSlots(); i++) {
                ItemStack itemStack = handler.getStackInSlot(i);
                if (!itemStack.m_41619_()) {
                    // One line per occupied slot, in slot order; stack counts are not shown.
                    tooltip.add(Component.m_237113_("- " + itemStack.m_41611_().getString())
                            .m_130940_(ChatFormatting.WHITE));
                }
            }
        }
        // The super call comes last, so any lines it adds follow the contents list.
        super.m_7373_(stack, level, tooltip, isAdvanced);
    }
}
