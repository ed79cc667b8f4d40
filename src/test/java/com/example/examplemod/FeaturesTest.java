/*
 * Exercises each player-facing feature end to end through console actions, as a player would:
 * registration, the draw key, the circle's item slot, philosopher stone transfer, learning, the
 * circle screen, geyser activation, breaking, the ender souled stone, the glove menu and spell,
 * commands and tooltips. Assertions read the world, chat, rendered screen text and item data.
 * drawn() renders the current screen and collects its strings, and drops() lists the item entities
 * that are not marked removed.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.block.AlchemyCircleBlock;
import com.example.examplemod.block.ModBlocks;
import com.example.examplemod.client.AlchemyCircleScreen;
import com.example.examplemod.client.AlchemyGloveScreen;
import com.example.examplemod.item.AlchemyGloveItem;
import com.example.examplemod.item.PhilosopherStoneItem;
import com.example.examplemod.network.ActivateCirclePacket;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/**
 * One test for each feature of the mod, through the console as a player would.
 */
class FeaturesTest extends ModTest {

    /**
     * Renders a new frame on each call, so the strings reflect whatever screen or HUD is showing
     * at that moment.
     */
    List<String> drawn() {
        return console.render().strings.stream().map(GuiGraphics.Drawn::text).toList();
    }

    List<ItemStack> drops() {
        // Entities marked removed are skipped, so only item entities still in the level count as
        // drops.
        return level.entities.stream().filter(e -> e instanceof ItemEntity && !e.isRemoved())
                .map(e -> ((ItemEntity) e).getItem()).toList();
    }

    @Test
    void loadingRegistersBlocksItemsMenusAndKeys() {
        for (String id : List.of("alchemy_circle", "alchemy_chalk", "alchemy_nezer_chalk", "ender_souled_stone")) {
            // Each block id must resolve in the Forge registry, and the id doubles as the failure
            // message.
            assertTrue(ForgeRegistries.BLOCKS.getValue(new ResourceLocation("examplemod", id)) != null, id);
        }
        for (String id : List.of("philosopher_stone", "alchemy_glove", "fire_circle", "water_circle", "earth_circle",
                "ender_souled_stone", "alchemy_chalk", "alchemy_nezer_chalk")) {
            assertTrue(ForgeRegistries.ITEMS.getValue(new ResourceLocation("examplemod", id)) != null, id);
        }
        assertSame(ExampleMod.ALCHEMY_CIRCLE_MENU.get(), ForgeRegistries.MENU_TYPES.getValue(new ResourceLocation("examplemod", "alchemy_circle")));
        // Exactly these two mappings must be present, in this order; any extra key mapping would
        // fail the check.
        assertEquals(List.of("key.examplemod.draw_circle", "key.examplemod.alchemy_glove"),
                Minecraft.getInstance().keyMappings.stream().map(k -> k.getName()).toList());
    }

    @Test
    void drawCircleKeyPutsACircleWithItsChalkOnTheFaceLookedAt() {
        // From the eyes at (0.5, 64, 0.5), this look meets the top face of the stone at (0, 63,
        // 2), so the circle lands at (0, 64, 2) facing UP.
        act("look 0.5 64 2.5", "key key.examplemod.draw_circle");
        assertEquals(Direction.UP, level.getBlockState(new BlockPos(0, 64, 2)).getValue(AlchemyCircleBlock.FACING));
        int chalk = 0;
        for (int x = -1; x <= 1; x++) {
            for (int z = 1; z <= 3; z++) {
                chalk += block(x, 64, z) == ModBlocks.ALCHEMY_CHALK.get() ? 1 : 0;
            }
        }
        // Chalk fills the eight cells around the circle in the 3 by 3 square at y 64, while the
        // centre holds the circle.
        assertEquals(8, chalk);

        // The set is cleared so that it records only the next key press; looking up meets no
        // block, so that press must place nothing.
        level.blocksSet.clear();
        act("look 0.5 80 3", "key key.examplemod.draw_circle");
        assertTrue(level.blocksSet.isEmpty());
    }

    @Test
    void circleTakesOneItemAndGivesItBackToASneakingEmptyHand() {
        act("setblock 0 64 2 examplemod:alchemy_circle", "give minecraft:diamond 2", "look 0.5 64.5 2.5", "use");
        assertEquals("Предмет установлен. Сила круга: 800", chat());
        assertEquals(1, circle(0, 64, 2).getItem().getCount());
        // Only one diamond goes in, and the other stays in hand.
        assertEquals(1, player.getMainHandItem().getCount());

        // Slot 1 is empty, so a sneaking use with an empty hand takes the diamond back into it.
        act("select 1", "sneak on", "use");
        assertEquals("Предмет забран из круга.", chat());
        assertSame(Items.DIAMOND, player.getMainHandItem().getItem());
        assertTrue(circle(0, 64, 2).getItem().isEmpty());
    }

    @Test
    void philosopherStonePushesEnergyAndTheCircleShowsABeamEveryTenTicks() {
        act("setblock 0 64 2 examplemod:alchemy_circle", "give examplemod:philosopher_stone 1 PhilosopherEnergy=15",
                "look 0.5 64.5 2.5", "use");
        // The stone holds 15 and moves 10 into the circle, leaving 5.
        assertEquals("+ 10 энергии в круг", chat());
        assertEquals(10, circle(0, 64, 2).getCircleEnergy());
        assertEquals(5, PhilosopherStoneItem.getEnergy(player.getMainHandItem()));

        level.particles.clear();
        // No particles appear during the nine ticks after clearing; the tenth tick records 22
        // particles of type f_123746_.
        act("tick 9");
        assertTrue(level.particles.isEmpty());
        act("tick");
        assertEquals(22, level.particles.get("f_123746_"));
    }

    @Test
    void usingACircleItemTeachesItsCircleOnce() {
        act("give examplemod:earth_circle", "look 0.5 80 0.5", "use", "use");
        // The second use finds the circle already known and does not teach it again.
        assertEquals("Вы изучили круг: earth\nВы уже знаете круг: earth", chat());
        assertTrue(player.getCapability(PlayerKnowledgeProvider.PLAYER_KNOWLEDGE).map(k -> k.hasKnowledge("earth")).orElse(false));
    }

    @Test
    void emptyHandOpensTheKnownCirclesAndAButtonActivatesOne() {
        // Slot 3 is empty, and with nothing learned yet, the circle answers in chat.
        act("setblock 0 64 2 examplemod:alchemy_circle", "look 0.5 64.5 2.5", "select 3", "use");
        assertEquals("Вы ещё не изучили ни одного алхимического круга.", chat());

        // Teaches fire with slot 0, then goes back to the empty slot 3 and uses the circle again
        // to open its screen.
        act("give examplemod:fire_circle", "look 0.5 80 0.5", "select 0", "use", "select 3", "look 0.5 64.5 2.5", "use");
        assertInstanceOf(AlchemyCircleScreen.class, Minecraft.getInstance().screen);
        assertTrue(drawn().contains("fire"));
        chat();

        // With no item or energy in the circle, the button gives the weak effect: fire in the
        // circle's own cell, after which the screen closes.
        act("click fire");
        assertEquals("Круг активирован!", chat());
        assertSame(Blocks.FIRE, block(0, 64, 2));
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void activationAbovePowerTenFiresTheGeyserAndRemovesTheCircle() {
        act("setblock 0 64 2 examplemod:alchemy_circle", "give examplemod:fire_circle", "look 0.5 80 0.5", "use");
        // Energy 20 is above 10, so the packet takes the geyser path.
        circle(0, 64, 2).setCircleEnergy(20);
        ModMessages.sendToServer(new ActivateCirclePacket(new BlockPos(0, 64, 2), "fire"));
        assertSame(Blocks.AIR, block(0, 64, 2));
        for (int y = 65; y <= 70; y++) {
            assertSame(Blocks.FIRE, block(0, y, 2));
        }
        // The column of fire ends at y 70.
        assertSame(Blocks.AIR, block(0, 71, 2));
    }

    @Test
    void breakingACircleDropsItsItemAndRemovesItsChalk() {
        act("look 0.5 64 2.5", "key key.examplemod.draw_circle");
        circle(0, 64, 2).setItem(new ItemStack(Items.EMERALD));
        // Breaking the circle drops the emerald it held and clears the chalk around it, which is
        // checked at the corner (1, 64, 3).
        act("look 0.5 64.9 2.9", "break");
        assertSame(Blocks.AIR, block(0, 64, 2));
        assertSame(Blocks.AIR, block(1, 64, 3));
        assertEquals(List.of(Items.EMERALD), drops().stream().map(ItemStack::getItem).toList());
    }

    @Test
    void enderSouledStoneDropsTheEnergyOfACircleRemovedFromItOnce() {
        act("setblock 0 64 2 examplemod:ender_souled_stone", "setblock 0 65 2 examplemod:alchemy_circle");
        circle(0, 65, 2).setCircleEnergy(20);
        // The circle on top is broken first, then the stone beneath it.
        act("look 0.5 65.9 2.9", "break", "look 0.5 64.9 2.9", "break");
        assertEquals(1, drops().size());
        assertEquals(20, PhilosopherStoneItem.getEnergy(drops().get(0)));

        // A fresh stone that never had a circle removed from it adds no drop, so the count stays
        // at 1.
        act("setblock 0 64 2 examplemod:ender_souled_stone", "break");
        assertEquals(1, drops().size());
    }

    @Test
    void gloveMenuMovesStacksAndSavesThemIntoTheGloveOnClose() {
        act("give examplemod:alchemy_glove", "give minecraft:iron_ingot 4", "look 0.5 80 0.5", "use");
        assertInstanceOf(AlchemyGloveScreen.class, Minecraft.getInstance().screen);
        // shift 38 moves the iron stack into glove slot 1, and closing the menu writes it into the
        // glove item.
        act("shift 38", "close");
        ItemStack glove = player.getMainHandItem();
        assertEquals(4, ((AlchemyGloveItem) glove.getItem()).getInventory(glove).getStackInSlot(1).getCount());
        assertTrue(player.getInventory().getItem(1).isEmpty());
    }

    @Test
    void gloveKeyCastsTheFireBlastPaidFromTheGlove() {
        // The circle and the gold go into the glove; the spell then aims at (0, 64, 5) and is paid
        // from the gold in slot 1.
        act("give examplemod:alchemy_glove", "give examplemod:fire_circle", "give minecraft:gold_ingot",
                "look 0.5 80 0.5", "use", "shift 38", "shift 39", "close", "look 0.5 64 5.5", "key key.examplemod.alchemy_glove");
        assertSame(Blocks.FIRE, block(0, 64, 5));
        ItemStack glove = player.getMainHandItem();
        assertTrue(((AlchemyGloveItem) glove.getItem()).getInventory(glove).getStackInSlot(1).isEmpty());
    }

    @Test
    void energyCommandsReportAndSyncTheHudLine() {
        act("/alchemy addenergy 15", "/alchemy addenergy 15", "/alchemy energy");
        // The two additions accumulate, 15 then 30, and the energy query reports the total.
        assertEquals("Добавлено 15 энергии. Теперь: 15\nДобавлено 15 энергии. Теперь: 30\nВаша энергия: 30", chat());
        // The HUD line shows the same total after the commands.
        assertTrue(drawn().contains("Энергия: 30"));
    }

    @Test
    void tooltipsShowStoneEnergyAndGloveContents() {
        act("give examplemod:philosopher_stone 1 PhilosopherEnergy=25", "give examplemod:alchemy_glove",
                "give minecraft:coal", "select 1", "look 0.5 80 0.5", "use", "shift 39", "close");
        // The stone's tooltip shows its stored energy of 25.
        assertEquals(List.of("Энергия: 25"), console.tooltip(player.getInventory().getItem(0)));
        assertEquals(List.of("Содержит:", "- coal"), console.tooltip(player.getMainHandItem()));
        // A fresh glove with nothing stored shows no contents header.
        assertFalse(console.tooltip(new ItemStack(ExampleMod.ALCHEMY_GLOVE.get())).contains("Содержит:"));
    }
}
