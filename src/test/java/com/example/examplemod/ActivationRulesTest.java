/*
 * Tests the server's activation rules by sending ActivateCirclePacket messages directly, after
 * teaching circle ids from scroll items and setting up circles whose item and stored energy are
 * written straight into the block entity. Each test then reads back blocks, the circle entity's
 * item, energy and level, the player's inventory, chat and mob state. The helpers build on
 * ModTest: learn and place act through the console, while send skips any screen. Because chat()
 * both returns and clears the messages, each chat assertion sees only what arrived since the
 * previous call.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.block.ModBlocks;
import com.example.examplemod.block.entity.AlchemyCircleBlockEntity;
import com.example.examplemod.network.ActivateCirclePacket;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The server's rules for an activation request, and the effects it leaves in the world. */
class ActivationRulesTest extends ModTest {

    /** Teaches one circle id by using its scroll, looking at the sky. */
    void learn(String id) {
        // The look points straight up from the player at (0.5, 64, 0.5) into empty air, so use
        // reaches the scroll in hand rather than a block.
        act("give examplemod:" + id + "_circle", "look 0.5 80 0.5", "use");
        // Discards the learning message, so a test's first chat assertion starts from an empty
        // log.
        chat();
    }

    AlchemyCircleBlockEntity place(int x, int y, int z, ItemStack item, int energy) {
        // setblock creates the circle and its block entity; the item and energy are then set
        // directly, so no chat message is produced, and the circle level stays 0.
        act("setblock " + x + " " + y + " " + z + " examplemod:alchemy_circle");
        AlchemyCircleBlockEntity be = circle(x, y, z);
        be.setItem(item);
        be.setCircleEnergy(energy);
        return be;
    }

    void send(int x, int y, int z, String id) {
        // Nothing is checked on this side, so the range, knowledge and block rules all come from
        // the server's handling.
        ModMessages.sendToServer(new ActivateCirclePacket(new BlockPos(x, y, z), id));
    }

    int count(Item item) {
        // Sums counts across every stack in the main inventory list, so an item split over several
        // stacks is counted once in total.
        return player.getInventory().items.stream().filter(s -> s.getItem() == item).mapToInt(ItemStack::getCount).sum();
    }

    LivingEntity mob(double x, double y, double z) {
        LivingEntity mob = new LivingEntity(level);
        mob.setPos(x, y, z);
        level.addFreshEntity(mob);
        return mob;
    }

    String motion(LivingEntity mob) {
        Vec3 v = mob.getDeltaMovement();
        // Formats doubles with Java's default formatting, so a zero component prints as "0.0" and
        // tests compare against strings such as "0.0 0.45 0.0".
        return v.x + " " + v.y + " " + v.z;
    }

    @Test
    void rejectedRequestsChangeNothing() {
        learn("fire");
        AlchemyCircleBlockEntity near = place(0, 64, 2, new ItemStack(Items.DIAMOND), 30);
        AlchemyCircleBlockEntity far = place(0, 64, 12, new ItemStack(Items.DIAMOND), 30);
        send(0, 64, 3, "fire");   // no circle there
        send(0, 64, 2, "water");  // not learned
        send(0, 64, 12, "fire");  // more than 8 blocks away
        for (AlchemyCircleBlockEntity be : new AlchemyCircleBlockEntity[] {near, far}) {
            // The same entity object still stands at each position, so no rejected request
            // replaced or removed a circle.
            assertSame(be, circle(0, 64, be.getBlockPos().getZ()));
            assertEquals(Items.DIAMOND, be.getItem().getItem());
            assertEquals(30, be.getCircleEnergy());
            assertEquals(0, be.getCircleLevel());
        }
        // No fire appears in the empty cell or above the near circle, so neither the weak effect
        // nor the geyser ran.
        assertEquals(Blocks.AIR, block(0, 64, 3));
        assertEquals(Blocks.AIR, block(0, 65, 2));
        assertEquals(0, count(Items.EMERALD));
        assertEquals("", chat());
    }

    @Test
    void levelZeroUpgradeReturnsSurplusThenGeyserRemovesCircle() {
        learn("fire");
        AlchemyCircleBlockEntity rich = place(0, 64, 2, new ItemStack(Items.DIAMOND), 0);
        send(0, 64, 2, "fire");
        // 800 > 100 + 500: one emerald comes back
        assertEquals("Излишек превратился в: emerald\nКруг улучшился до уровня 1!", chat());
        assertEquals(1, count(Items.EMERALD));
        // The level rises to 1 and the diamond is consumed; its power of 800 is also above 10, so
        // the geyser replaces the circle block and puts fire above it.
        assertEquals(1, rich.getCircleLevel());
        assertTrue(rich.getItem().isEmpty());
        assertNotEquals(ModBlocks.ALCHEMY_CIRCLE.get(), block(0, 64, 2));
        assertEquals(Blocks.FIRE, block(0, 65, 2));

        // 100 is exactly the cost: no surplus
        AlchemyCircleBlockEntity exact = place(2, 64, 2, new ItemStack(Items.GOLD_INGOT), 0);
        send(2, 64, 2, "fire");
        assertEquals("Круг улучшился до уровня 1!", chat());
        // At exactly the cost, no iron comes back as surplus either.
        assertEquals(0, count(Items.IRON_INGOT));
        assertEquals(1, exact.getCircleLevel());
        assertNotEquals(ModBlocks.ALCHEMY_CIRCLE.get(), block(2, 64, 2));
        assertEquals(Blocks.FIRE, block(2, 65, 2));
    }

    @Test
    void weakPowerPlacesFireOnThePlane() {
        learn("fire");
        // coal alone is 10, the threshold itself: weak effect, radius 0 gives one fire
        AlchemyCircleBlockEntity coal = place(0, 64, 2, new ItemStack(Items.COAL), 0);
        send(0, 64, 2, "fire");
        assertEquals("Круг активирован!", chat());
        assertTrue(coal.getItem().isEmpty());
        // With radius 0, the single fire goes into the circle's own cell at y 64, on the plane
        // rather than above it.
        assertEquals(Blocks.FIRE, block(0, 64, 2));
        // energy alone, radius 1: nine fires around the circle's cell
        place(3, 64, 2, ItemStack.EMPTY, 10).toggleEffectRadius();
        send(3, 64, 2, "fire");
        assertEquals("Круг активирован!", chat());
        int fires = 0;
        // The box covers both circles over y 64 and 65, so any stray fire, including one above the
        // plane, is counted and its position is checked.
        for (int x = -2; x <= 6; x++) {
            for (int z = -1; z <= 5; z++) {
                for (int y = 64; y <= 65; y++) {
                    if (block(x, y, z) == Blocks.FIRE) {
                        fires++;
                        assertTrue(y == 64 && (x == 0 && z == 2 || Math.abs(x - 3) <= 1 && Math.abs(z - 2) <= 1));
                    }
                }
            }
        }
        // One fire comes from the coal circle, plus nine from the 3 by 3 square centred on (3, 2).
        assertEquals(10, fires);
        assertEquals(1, level.entities.size()); // the coal was used up, not dropped
    }

    @Test
    void levelOneNeedsAnItemWorthTheNextCost() {
        learn("fire");
        AlchemyCircleBlockEntity be = place(0, 64, 2, ItemStack.EMPTY, 40);
        be.addCircleLevel(1);
        send(0, 64, 2, "fire");
        // An empty slot is refused before any energy is spent, so 40 remains.
        assertEquals("В круге нет предмета!", chat());
        assertEquals(40, be.getCircleEnergy());

        be.setItem(new ItemStack(Items.GOLD_INGOT, 2));
        send(0, 64, 2, "fire");
        // Two gold ingots are worth 200, which is short of 250, so the stack and the energy are
        // both left untouched.
        assertEquals("Предмет слишком слабый для этого круга! Нужно: 250", chat());
        assertEquals(2, be.getItem().getCount());
        assertEquals(40, be.getCircleEnergy());
        assertSame(be, circle(0, 64, 2));

        // the energy kept through the rejected tries adds to the gold
        be.setItem(new ItemStack(Items.GOLD_INGOT, 3));
        send(0, 64, 2, "fire");
        // Three gold ingots (300) plus the kept 40 give a power of 340. That is above 10, so the
        // geyser fires and removes the circle.
        assertEquals("Круг активирован! Сила: 340", chat());
        assertNotEquals(ModBlocks.ALCHEMY_CIRCLE.get(), block(0, 64, 2));
        assertEquals(Blocks.FIRE, block(0, 65, 2));
        // 340 is not above 250 + 500, so no surplus iron is returned.
        assertEquals(0, count(Items.IRON_INGOT));

        // 800 > 250 + 500: surplus as an emerald
        place(2, 64, 2, new ItemStack(Items.DIAMOND), 0).addCircleLevel(1);
        send(2, 64, 2, "fire");
        assertEquals("Излишек превратился в: emerald\nКруг активирован! Сила: 800", chat());
        assertEquals(1, count(Items.EMERALD));
    }

    @Test
    void weakWaterIsRemovedSixtyTicksLater() {
        learn("water");
        place(0, 64, 2, ItemStack.EMPTY, 0);
        send(0, 64, 2, "water");
        // The weak water goes into the circle's own cell, taking its place.
        assertEquals(Blocks.WATER, block(0, 64, 2));
        // The water survives 59 more ticks and is gone on the 60th.
        act("tick 59");
        assertEquals(Blocks.WATER, block(0, 64, 2));
        act("tick");
        assertEquals(Blocks.AIR, block(0, 64, 2));
    }

    @Test
    void weakEarthRaisesColumnSegmentsByDelay() {
        learn("earth");
        place(0, 64, 2, ItemStack.EMPTY, 0);
        LivingEntity mob = mob(0.5, 64, 2.5);
        send(0, 64, 2, "earth");
        // Even segment 0, with delay 0, only appears once the first tick has run.
        assertEquals(Blocks.AIR, block(0, 64, 2));
        // Segment i sits at y 64 + i and turns to stone once tick t reaches delays[i]; for
        // example, at t = 6 segments 0 to 3 stand.
        int[] delays = {0, 1, 2, 6, 8, 14, 18};
        for (int t = 1; t <= 18; t++) {
            act("tick");
            for (int i = 0; i < delays.length; i++) {
                assertEquals(delays[i] <= t, block(0, 64 + i, 2) == Blocks.STONE, "tick " + t + " segment " + i);
            }
            if (t == 2) {
                // each segment lifts the mob 1.01; only the last one slows it
                assertEquals(67.03, mob.getY(), 1e-9);
                assertNull(mob.getEffect(MobEffects.f_19597_));
            }
        }
        // Seven segments each lift the mob 1.01, so 64 + 7 * 1.01 = 71.07; at tick 2 only three
        // had risen, giving 67.03.
        assertEquals(71.07, mob.getY(), 1e-9);
        // The f_19597_ effect from the last segment has a duration of 40 and an amplifier of 1.
        assertEquals(40, mob.getEffect(MobEffects.f_19597_).duration());
        assertEquals(1, mob.getEffect(MobEffects.f_19597_).amplifier());
    }

    @Test
    void fireGeyserBurnsAndPushesAlongFacing() {
        learn("fire");
        // Energy 11 with the radius toggled is just above 10, so it gives a geyser with a 3 by 3
        // footprint.
        place(0, 64, 2, ItemStack.EMPTY, 11).toggleEffectRadius();
        // A mob at y 66 stands inside the column, which spans y 64 or 65 to 70; the mob at y 72 is
        // above it and stays untouched.
        LivingEntity inside = mob(0.5, 66, 2.5);
        LivingEntity above = mob(0.5, 72, 2.5);
        send(0, 64, 2, "fire");
        assertEquals("Круг активирован!", chat());
        assertNotEquals(ModBlocks.ALCHEMY_CIRCLE.get(), block(0, 64, 2));
        for (int x = -1; x <= 1; x++) {
            for (int z = 1; z <= 3; z++) {
                // the circle's own cell was still taken when the column was placed
                for (int y = x == 0 && z == 2 ? 65 : 64; y <= 70; y++) {
                    assertEquals(Blocks.FIRE, block(x, y, z), x + " " + y + " " + z);
                }
                assertEquals(Blocks.AIR, block(x, 71, z));
            }
        }
        assertEquals(80, inside.getRemainingFireTicks());
        // The push of 0.45 is straight up, along the circle's UP facing.
        assertEquals("0.0 0.45 0.0", motion(inside));
        assertEquals(0, above.getRemainingFireTicks());
        assertEquals("0.0 0.0 0.0", motion(above));
    }

    @Test
    void waterGeyserPutsOutAndPushes() {
        learn("water");
        place(0, 64, 2, ItemStack.EMPTY, 11);
        LivingEntity mob = mob(0.5, 66, 2.5);
        mob.setSecondsOnFire(3);
        send(0, 64, 2, "water");
        assertEquals(0, mob.getRemainingFireTicks());
        // The water geyser clears the mob's fire and pushes it 0.9 upward, and it leaves no water
        // in the circle's cell or above it.
        assertEquals("0.0 0.9 0.0", motion(mob));
        assertEquals(Blocks.AIR, block(0, 64, 2));
        assertEquals(Blocks.AIR, block(0, 65, 2));
    }

    @Test
    void earthGeyserBuildsHalfShellOnFacingSide() {
        learn("earth");
        // The circle is placed at y 70 so the whole radius-5 shell above it is in open air.
        place(0, 70, 2, ItemStack.EMPTY, 11);
        send(0, 70, 2, "earth");
        for (int dx = -6; dx <= 6; dx++) {
            for (int dy = -6; dy <= 6; dy++) {
                for (int dz = -6; dz <= 6; dz++) {
                    int d = dx * dx + dy * dy + dz * dz;
                    // Stone is expected where the squared distance is 16 to 25 (between radius 4
                    // and 5) and dy >= 0. For example, (4, 0, 0) gives 16 and is stone, (3, 3, 0)
                    // gives 18 and is stone, and (5, 1, 0) gives 26 and is air.
                    Block expected = d >= 16 && d <= 25 && dy >= 0 ? Blocks.STONE : Blocks.AIR;
                    assertEquals(expected, block(dx, 70 + dy, 2 + dz), dx + " " + dy + " " + dz);
                }
            }
        }
    }
}
