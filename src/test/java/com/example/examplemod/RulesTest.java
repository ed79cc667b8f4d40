/*
 * Checks the mod's rules end to end. Each test replays player actions and commands through the
 * inherited act helper and compares the collected chat text. It also reads circle block entities,
 * the ender souled stone store and player capabilities directly. Within a test the steps share one
 * world and player, so each use acts on whatever earlier steps left in hand, in the inventory or
 * in the circle. Saved state is checked by writing a tag and reading it into a fresh block entity
 * or player, so only what the tag carries can pass.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.block.AlchemyCircleBlock;
import com.example.examplemod.block.ModBlocks;
import com.example.examplemod.block.entity.AlchemyCircleBlockEntity;
import com.example.examplemod.item.PhilosopherStoneItem;
import com.example.examplemod.menu.AlchemyCircleMenu;
import com.example.examplemod.util.PhilosopherCircleEnergy;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/**
 * The rules under the stone, the circle's saved data, the energy kept by ender souled stones,
 * the commands and the player's capabilities.
 */
class RulesTest extends ModTest {

    /**
     * Gives -1 when the player has no energy capability, so a lost capability fails as a distinct
     * value rather than looking like zero energy.
     */
    int energy(ServerPlayer p) {
        return p.getCapability(PlayerEnergyProvider.PLAYER_ENERGY).map(PlayerEnergy::getEnergy).orElse(-1);
    }

    @Test
    void stonePushesAtMostTenBreaksWhenDrainedAndTheOffHandPullsAtMostTen() {
        // Looking at the block's centre aims both clicks at the circle. The stone's 12 energy goes
        // in as 10 and then 2, and the push that empties the stone also breaks it.
        act("setblock 0 64 2 examplemod:alchemy_circle", "look 0.5 64.5 2.5",
                "give examplemod:philosopher_stone 1 PhilosopherEnergy=12", "use", "use");
        assertEquals("+ 10 энергии в круг\n+ 2 энергии в круг\nФилософский камень сломался!", chat());
        assertTrue(player.getMainHandItem().isEmpty());

        act("give examplemod:philosopher_stone 1 PhilosopherEnergy=0", "use");
        assertEquals("В камне нет энергии!", chat());

        // The off hand is reached when the main hand's item neither goes in nor opens anything.
        circle(0, 64, 2).setItem(new ItemStack(Items.COAL));
        // The circle still holds the 12 pushed above, so the off-hand stone pulls 10 and then 2,
        // ending with 12 itself.
        act("swap", "give minecraft:coal", "use", "use");
        assertEquals("Вы забрали 10 энергии из круга!\nВы забрали 2 энергии из круга!", chat());
        assertEquals(12, PhilosopherStoneItem.getEnergy(player.getOffhandItem()));
        act("use");
        assertEquals("В круге нет энергии!", chat());

        // An empty main hand leaves the click to the stone too, rather than opening the circle.
        circle(0, 64, 2).setCircleEnergy(5);
        // Slot 1 is empty, so the main hand holds nothing, and the pull takes all 5, which is
        // under the limit of 10.
        act("select 1", "use");
        assertEquals("Вы забрали 5 энергии из круга!", chat());
    }

    @Test
    void circleSavesAndLoadsItsItemEnergyLevelAndRadius() {
        act("setblock 0 64 2 examplemod:alchemy_circle");
        AlchemyCircleBlockEntity saved = circle(0, 64, 2);
        saved.setItem(new ItemStack(Items.GOLD_INGOT, 3));
        saved.setCircleEnergy(7);
        saved.addCircleLevel(2);
        saved.toggleEffectRadius();
        CompoundTag tag = saved.saveWithoutMetadata();

        // The tag is read into a new entity at another position, so every value asserted below
        // must come from the tag. The entity is given the test level before reading.
        AlchemyCircleBlockEntity loaded = new AlchemyCircleBlockEntity(new BlockPos(5, 64, 5), saved.getBlockState());
        loaded.setLevel(level);
        loaded.m_142466_(tag);
        assertEquals(3, loaded.getItem().getCount());
        assertEquals(307, loaded.getCirclePower());
        assertEquals(2, loaded.getCircleLevel());
        assertEquals(1, loaded.getEffectRadius());
        assertEquals(625, loaded.getNextLevelCost());

        loaded.setItem(ItemStack.EMPTY);
        loaded.m_142466_(loaded.saveWithoutMetadata());
        assertTrue(loaded.getItem().isEmpty());
    }

    @Test
    void onlyTheStoneACircleIsDrawnOnKeepsItsEnergy() {
        BlockPos stone = new BlockPos(0, 65, 4);
        act("setblock 0 65 4 examplemod:ender_souled_stone", "setblock 0 64 4 examplemod:ender_souled_stone");
        // A circle on the stone's north face, and one beside the lower stone facing up.
        level.setBlockAndUpdate(new BlockPos(0, 65, 3),
                ModBlocks.ALCHEMY_CIRCLE.get().defaultBlockState().setValue(AlchemyCircleBlock.FACING, Direction.NORTH));
        act("setblock 0 64 3 examplemod:alchemy_circle");
        circle(0, 65, 3).setCircleEnergy(12);
        circle(0, 64, 3).setCircleEnergy(9);
        level.destroyBlock(new BlockPos(0, 65, 3), true);
        level.destroyBlock(new BlockPos(0, 64, 3), true);

        // The lower stone had no circle drawn on it, so the 9 was not stored for it.
        assertEquals(0, PhilosopherCircleEnergy.drainEnergy(new BlockPos(0, 64, 4)));
        assertEquals(12, PhilosopherCircleEnergy.drainEnergy(stone));
        // A second drain gives 0, so draining removes the stored energy rather than only reading
        // it.
        assertEquals(0, PhilosopherCircleEnergy.drainEnergy(stone));
    }

    @Test
    void commandsKeepTheirBoundsAndRefuseANonPlayerAndChangesByANonOperator() {
        // The -1 fails the argument's minimum of 0, and a bare addenergy reaches a node with no
        // command, which gives the unknown-or-incomplete line. The line for -5 in between is not
        // asserted.
        act("/alchemy setenergy 40", "/alchemy setenergy -1", "/alchemy addenergy -5", "/alchemy addenergy");
        String chat = chat();
        assertTrue(chat.startsWith("Энергия установлена на 40\nInteger must not be less than 0, found -1\n"), chat);
        assertTrue(chat.endsWith("Unknown or incomplete command: alchemy addenergy"), chat);
        assertEquals(40, energy(player));

        // A source with no entity gets 0 from both the query and the change, even at permission
        // level 4.
        assertEquals(0, console.server.runCommand(new CommandSourceStack(null, 4), "alchemy energy"));
        assertEquals(0, console.server.runCommand(new CommandSourceStack(null, 4), "alchemy setenergy 5"));

        // At permission level 0 the two change commands are hidden from this source and read as
        // unknown, while the query still answers.
        CommandSourceStack guest = new CommandSourceStack(player, 0);
        console.server.runCommand(guest, "alchemy addenergy 5");
        console.server.runCommand(guest, "alchemy setenergy 5");
        console.server.runCommand(guest, "alchemy energy");
        assertEquals("Unknown or incomplete command: alchemy addenergy 5\nUnknown or incomplete command: alchemy setenergy 5\n"
                + "Ваша энергия: 40", chat());
    }

    @Test
    void energyAndKnowledgeSurviveThePlayersSaveAndLoad() {
        // Looking straight up at air sends each use to the held circle item. The water circle is
        // used first, then the fire circle after select 1, so they are learned in that order.
        act("/alchemy setenergy 30", "give examplemod:water_circle", "give examplemod:fire_circle", "look 0.5 80 0.5",
                "use", "select 1", "use");
        CompoundTag saved = player.saveWithoutId(new CompoundTag());

        ServerPlayer next = console.server.createPlayer(0.5, 64, 0.5);
        next.load(saved);
        assertEquals(30, energy(next));
        assertEquals(List.of("water", "fire"), AlchemyCircleMenu.getKnownCircles(next));
    }
}
