/*
 * Holds one player's energy as an int that setters clamp at zero, and reads and writes it under
 * the "Energy" NBT key.
 */
package com.example.examplemod;

import net.minecraft.nbt.CompoundTag;

/**
 * The player's alchemical energy; never below 0.
 */
public class PlayerEnergy {
    private int energy;

    public int getEnergy() {
        return energy;
    }

    public void addEnergy(int amount) {
        setEnergy(energy + amount);
    }

    public void setEnergy(int energy) {
        // Because addEnergy also routes through here, a drain larger than the balance stops at 0;
        // for example, 30 + (-50) gives 0.
        this.energy = Math.max(0, energy);
    }

    public void saveNBTData(CompoundTag tag) {
        tag.putInt("Energy", energy);
    }

    public void loadNBTData(CompoundTag tag) {
        // A missing key reads as 0. A loaded value is not clamped.
        energy = tag.getInt("Energy");
    }
}
