/*
 * Capability provider attached to each player, owning one PlayerEnergy. getCapability hands it out
 * for PLAYER_ENERGY only, and the NBT methods save and load through that same instance. The
 * instance is created by whichever of these runs first.
 */
package com.example.examplemod;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.Nullable;

/**
 * Attaches a {@link PlayerEnergy} to a player and saves it with the player.
 */
public class PlayerEnergyProvider implements ICapabilityProvider, INBTSerializable<CompoundTag> {
    /**
     * Filled in by Forge once PlayerEnergy is registered as a capability type in ExampleMod.
     */
    public static Capability<PlayerEnergy> PLAYER_ENERGY = CapabilityManager.get(new CapabilityToken<>() {});

    private PlayerEnergy energy;
    /**
     * The optional calls createEnergy only when first resolved, and createEnergy returns any
     * existing instance, so lookups and saves share one object.
     */
    private final LazyOptional<PlayerEnergy> optional = LazyOptional.of(this::createEnergy);

    // Created on first use, so a provider that is only loaded still ends with one instance.
    private PlayerEnergy createEnergy() {
        if (energy == null) {
            energy = new PlayerEnergy();
        }
        return energy;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // The side is ignored, and any other capability gets an empty result.
        return cap == PLAYER_ENERGY ? optional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        createEnergy().saveNBTData(tag);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        // Loads into the existing instance instead of replacing it, so a resolved optional still
        // sees the loaded data.
        createEnergy().loadNBTData(tag);
    }
}
