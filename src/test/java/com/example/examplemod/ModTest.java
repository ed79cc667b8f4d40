package com.example.examplemod;

import com.example.examplemod.block.entity.AlchemyCircleBlockEntity;

import console.Console;

import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.BeforeEach;

/**
 * Each test gets a new server with a flat world (stone below y 64) and one player at
 * (0.5, 64, 0.5), the mod loaded as Forge loads it, and acts through the console's actions.
 */
abstract class ModTest {
    Console console;
    ServerPlayer player;
    ServerLevel level;

    @BeforeEach
    void start() throws Exception {
        console = Console.start();
        player = console.player;
        level = console.level;
    }

    void act(String... lines) {
        for (String line : lines) {
            console.act(line);
        }
    }

    /** The chat lines since the last call, one a line. */
    String chat() {
        String text = player.messages.stream().map(Component::getString).collect(Collectors.joining("\n"));
        player.messages.clear();
        return text;
    }

    Block block(int x, int y, int z) {
        return level.getBlockState(new BlockPos(x, y, z)).getBlock();
    }

    AlchemyCircleBlockEntity circle(int x, int y, int z) {
        return (AlchemyCircleBlockEntity) level.getBlockEntity(new BlockPos(x, y, z));
    }
}
