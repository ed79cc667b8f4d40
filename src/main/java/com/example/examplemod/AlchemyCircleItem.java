/*
 * A scroll item that is bound to one circle id when it is built. Using it on the server adds that
 * id to the player's knowledge capability and reports in chat whether the id was new. The client
 * only returns success. The stack comes back unchanged, so one scroll can be used any number of
 * times.
 */
package com.example.examplemod;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A circle scroll: using it teaches the player its circle id; the glove's circle slot holds it.
 */
public class AlchemyCircleItem extends Item {
    private final String circleId;

    public AlchemyCircleItem(Properties properties, String circleId) {
        super(properties);
        this.circleId = circleId;
    }

    public String getCircleId() {
        return circleId;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Learning happens on the server only; the item is not consumed.
        if (!level.isClientSide()) {
            player.getCapability(PlayerKnowledgeProvider.PLAYER_KNOWLEDGE).ifPresent(knowledge -> {
                // addKnowledge returns false for an id that is already known, which selects the
                // yellow message instead of the green one.
                if (knowledge.addKnowledge(circleId)) {
                    player.sendSystemMessage(Component.literal("Вы изучили круг: " + circleId).withStyle(ChatFormatting.GREEN));
                } else {
                    player.sendSystemMessage(Component.literal("Вы уже знаете круг: " + circleId).withStyle(ChatFormatting.YELLOW));
                }
            });
        }
        // Both sides return success with the same stack, so nothing is taken from the hand.
        return InteractionResultHolder.success(stack);
    }
}
