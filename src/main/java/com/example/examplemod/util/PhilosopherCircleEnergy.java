package com.example.examplemod.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;

/**
 * Circle energy left in ender souled stones, by stone position, until the stone is broken.
 */
public final class PhilosopherCircleEnergy {
    private static final Map<BlockPos, Integer> ENERGY = new HashMap<>();

    private PhilosopherCircleEnergy() {
    }

    public static void addEnergy(BlockPos pos, int amount) {
        ENERGY.merge(pos, amount, Integer::sum);
    }

    /**
     * Returns the stored energy and clears it; 0 when none is stored.
     */
    public static int drainEnergy(BlockPos pos) {
        Integer energy = ENERGY.remove(pos);
        return energy == null ? 0 : energy;
    }
}
