package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.block.ModBlocks;
import com.example.examplemod.item.AlchemyGloveItem;
import com.example.examplemod.item.PhilosopherStoneItem;
import com.example.examplemod.menu.AlchemyGloveMenu;

import java.util.Collections;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/**
 * The glove's rules: how a spell is paid, the three fire modes, the glove menu and its screen.
 */
class GloveRulesTest extends ModTest {
    static final String SPELL = "key key.examplemod.alchemy_glove";
    static final String CIRCLE = "examplemod:fire_circle";

    /** Empties the inventory, gives a glove (hotbar 0) and the items, and shift-clicks them in. */
    void glove(int mode, String... items) {
        Collections.fill(player.getInventory().items, ItemStack.EMPTY);
        act("give examplemod:alchemy_glove 1 GloveMode=" + mode, "select 0", "look 0.5 80 0.5");
        for (String item : items) act("give " + item);
        act("use");
        for (int i = 0; i < items.length; i++) act("shift " + (38 + i));
        act("close");
    }

    /** A glove slot as saved in the glove held. */
    ItemStack slot(int i) {
        ItemStack glove = player.getMainHandItem();
        return ((AlchemyGloveItem) glove.getItem()).getInventory(glove).getStackInSlot(i);
    }

    int mode() {
        return ((AlchemyGloveItem) player.getMainHandItem().getItem()).getMode(player.getMainHandItem());
    }

    LivingEntity mob(double x, double y, double z) {
        LivingEntity mob = new LivingEntity(level);
        mob.setPos(x, y, z);
        level.addFreshEntity(mob);
        return mob;
    }

    List<String> drawn() {
        return console.render().strings.stream().map(GuiGraphics.Drawn::text).toList();
    }

    @Test
    void paymentNeedsACircleAndEnoughEnergyThenDrainsStonesRichestFirstThenWholeItemsDearestFirst() {
        glove(1, CIRCLE, "minecraft:iron_ingot");
        act(SPELL);
        assertEquals("[" + ChatFormatting.RED + "] Недостаточно энергии! Нужно: 100, есть: 50", player.messages.get(0).toString());
        chat();
        assertEquals(1, slot(1).getCount());

        glove(1, "minecraft:gold_ingot 3");
        act(SPELL);
        assertEquals("Нужен алхимический круг!", chat());
        assertEquals(3, slot(1).getCount());

        // Cost 100: the 70 stone goes, the 40 one keeps 10, the gold is untouched.
        glove(1, CIRCLE, "examplemod:philosopher_stone 1 PhilosopherEnergy=40",
                "examplemod:philosopher_stone 1 PhilosopherEnergy=70", "minecraft:gold_ingot 3");
        act(SPELL);
        assertEquals(10, PhilosopherStoneItem.getEnergy(slot(1)));
        assertTrue(slot(2).isEmpty());
        assertEquals(3, slot(3).getCount());

        // 25 from the stone, then 75: the one iron (50), then 25 as three whole coal.
        glove(1, CIRCLE, "examplemod:philosopher_stone 1 PhilosopherEnergy=25", "minecraft:coal 5",
                "minecraft:iron_ingot");
        act(SPELL);
        assertTrue(slot(1).isEmpty());
        assertEquals(2, slot(2).getCount());
        assertTrue(slot(3).isEmpty());
        assertEquals("", chat());
    }

    @Test
    void blastFiresTheAirAroundTheBlockOrEntityLookedAtAndBurnsHurtsAndPullsOthersNearIt() {
        glove(1, CIRCLE, "minecraft:gold_ingot 3");
        LivingEntity near = mob(2.5, 64, 2.5), far = mob(0.5, 64, 9.5);
        act("look 0.5 64 2.5", SPELL);
        for (int[] p : new int[][] {{0, 64, 2}, {-1, 65, 1}, {1, 64, 3}}) {
            assertEquals(Blocks.FIRE, block(p[0], p[1], p[2]));
        }
        assertEquals(Blocks.STONE, block(0, 63, 2));
        assertEquals(Blocks.AIR, block(0, 64, 4));
        assertEquals(60, near.getRemainingFireTicks());
        assertEquals(15, near.getHealth());
        assertTrue(near.getDeltaMovement().x < 0);
        assertEquals(20, far.getHealth());
        assertEquals(20, player.getHealth());

        // Nothing solid within 10: the blast goes off at the entity the look meets.
        act("look 0.5 65.62 20", SPELL);
        assertEquals(15, far.getHealth());
        assertEquals(Blocks.FIRE, block(0, 65, 8));
        assertEquals(Blocks.AIR, block(0, 65, 10));

        // An entity in front of the wall looked at is the target, not the wall.
        LivingEntity front = mob(0.5, 64, 5.5);
        act("setblock 0 65 10 minecraft:stone", SPELL);
        assertEquals(15, front.getHealth());
        assertEquals(15, far.getHealth());
        assertEquals(Blocks.FIRE, block(0, 65, 4));
    }

    @Test
    void blastAtNegativeCoordinatesCentresOnTheCellLookedAt() {
        glove(1, CIRCLE, "minecraft:gold_ingot");
        act("look -3.5 64 5.5", SPELL);
        assertEquals(Blocks.FIRE, block(-4, 64, 5));
        assertEquals(Blocks.FIRE, block(-5, 64, 5));
        assertEquals(Blocks.AIR, block(-2, 64, 5));
    }

    @Test
    void beamBurnsHurtsAndPushesAlongTheLookOnlyWhatIsOnTheLine() {
        glove(2, CIRCLE, "minecraft:gold_ingot 5");
        LivingEntity hit = mob(0.5, 64, 8.5);
        // Near the beam's box but off the line: above it, just behind the eyes, just past 25.
        List<LivingEntity> missed = List.of(mob(0.5, 66, 5.5), mob(0.5, 64, -0.2), mob(0.5, 64, 25.8));
        act("look 0.5 65.62 10", SPELL);
        assertEquals(60, hit.getRemainingFireTicks());
        assertEquals(17, hit.getHealth());
        assertEquals(1, hit.getDeltaMovement().z);
        for (LivingEntity mob : missed) {
            assertEquals(20, mob.getHealth());
        }
        assertTrue(slot(1).isEmpty());
    }

    @Test
    void cylinderGrowsStopsAndBurnsTransmutesTheSphereAndIsRefusedUnpaidWhileRecharging() {
        glove(3, CIRCLE, "minecraft:diamond 4");
        LivingEntity mob = mob(4.5, 64, 4.5);
        mob.setDeltaMovement(new Vec3(1, 0, 0));
        act("setblock 0 63 3 examplemod:alchemy_chalk", SPELL);
        assertNotNull(player.getEffect(MobEffects.f_19604_));
        assertEquals(2, slot(1).getCount());

        // At once: refused, and nothing paid.
        act(SPELL);
        assertEquals(2, slot(1).getCount());
        assertTrue(chat().matches("Перчатка перезаряжается! Осталось: \\d+ сек"));

        // The radius is 5 at tick 4, 6 at tick 5: the mob 5.7 away, in the box before, is reached then.
        act("tick 4");
        assertEquals(0, mob.getRemainingFireTicks());
        act("tick");
        assertEquals(0, mob.getDeltaMovement().x);
        assertEquals(600, mob.getRemainingFireTicks());
        act("tick 5");
        assertEquals(15, mob.getHealth());

        act("tick 31");
        assertEquals(ModBlocks.ALCHEMY_NEZER_CHALK.get(), block(0, 63, 3));
        // Just outside the radius-35 sphere, stone stays.
        for (int y = 59; y < 64; y++) {
            for (int z = 0; z < 6; z++) {
                assertEquals(Blocks.STONE, block(35, y, z));
            }
        }
        assertEquals(Blocks.AIR, block(0, 70, 0));
        int first = 0, second = 0;
        for (int x = -30; x < 30; x++) {
            Block b = block(x, 60, 0);
            first += b == Blocks.f_50450_ ? 1 : 0;
            second += b == Blocks.f_50730_ ? 1 : 0;
        }
        assertTrue(first > 0 && second > 0 && first + second < 60, first + " " + second);
    }

    @Test
    void menuShiftClicksKeepSlotZeroForCirclesAndCloseSavesIntoTheGloveKeepingItsMode() {
        act("give examplemod:alchemy_glove 1 GloveMode=2", "give minecraft:gold_ingot 3", "give " + CIRCLE + " 2",
                "look 0.5 80 0.5", "use", "shift 38");
        AlchemyGloveMenu menu = (AlchemyGloveMenu) player.containerMenu;
        assertTrue(menu.itemHandler.getStackInSlot(0).isEmpty());
        assertEquals(3, menu.itemHandler.getStackInSlot(1).getCount());

        // Two circles: one fills slot 0, the other a fuel slot.
        act("shift 39");
        assertEquals(1, menu.itemHandler.getStackInSlot(0).getCount());
        assertEquals(1, menu.itemHandler.getStackInSlot(2).getCount());

        // Out of the glove: to the player's last hotbar slot first.
        act("shift 1");
        assertTrue(menu.itemHandler.getStackInSlot(1).isEmpty());
        assertEquals(3, player.getInventory().getItem(8).getCount());

        act("close");
        assertEquals(ExampleMod.FIRE_CIRCLE.get(), slot(0).getItem());
        assertTrue(slot(1).isEmpty());
        assertEquals(ExampleMod.FIRE_CIRCLE.get(), slot(2).getItem());
        assertEquals(2, mode());

        // Another glove taken in hand closes the menu, and what was taken out leaves the opened glove only.
        act("give examplemod:alchemy_glove", "use", "shift 0", "select 1", "tick");
        assertNull(player.containerMenu);
        act("select 0");
        assertTrue(slot(0).isEmpty());
        assertEquals(ExampleMod.FIRE_CIRCLE.get(), slot(2).getItem());
        assertEquals(ExampleMod.FIRE_CIRCLE.get(), player.getInventory().getItem(7).getItem());
        ItemStack other = player.getInventory().getItem(1);
        assertTrue(((AlchemyGloveItem) other.getItem()).getInventory(other).getStackInSlot(2).isEmpty());
    }

    @Test
    void screenShowsTheOutputAndGloveSlotLabelsAndItsModeButtonSetsTheGloveMode() {
        glove(1, CIRCLE, "examplemod:philosopher_stone 1 PhilosopherEnergy=70", "minecraft:gold_ingot 3");
        act("use");
        GuiGraphics graphics = console.render();
        List<String> texts = graphics.strings.stream().map(GuiGraphics.Drawn::text).toList();
        assertTrue(texts.containsAll(List.of("Output: 100", "Energy: 70")), texts.toString());
        // Glove slot 2 is at (89, 18) in a 176x166 screen centred on 427x240: the label is 18 below.
        assertTrue(graphics.strings.contains(new GuiGraphics.Drawn("100 (300)", 125 + 89, 37 + 36)), texts.toString());
        // The circle is worth 0; the glove in the player's hotbar gets no label.
        assertEquals(1, Collections.frequency(texts, "0 (0)"));

        act("click Mode 1");
        assertTrue(drawn().contains("Output: 500"));
        assertEquals(2, mode());
        act("close");
        assertEquals(2, mode());
    }
}
