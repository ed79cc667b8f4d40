/*
 * Capability provider attached to each player, owning one PlayerKnowledge. PLAYER_KNOWLEDGE
 * lookups and the NBT save and load all reach that same lazily created instance, which is the one
 * circle scrolls add ids to.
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
 * Attaches a {@link PlayerKnowledge} to a player and saves it with the player.
 */
public class PlayerKnowledgeProvider implements ICapabilityProvider, INBTSerializable<CompoundTag> {
    /**
     * Resolved by Forge after ExampleMod registers PlayerKnowledge as a capability type.
     */
    public static Capability<PlayerKnowledge> PLAYER_KNOWLEDGE = CapabilityManager.get(new CapabilityToken<>() {});

    private PlayerKnowledge knowledge;
    /**
     * Resolving the optional goes through createKnowledge, so it yields the same instance that
     * deserializeNBT may already have filled.
     */
    private final LazyOptional<PlayerKnowledge> optional = LazyOptional.of(this::createKnowledge);

    /**
     * Creates the set holder on first call and returns that same instance afterwards.
     */
    private PlayerKnowledge createKnowledge() {
        if (knowledge == null) {
            knowledge = new PlayerKnowledge();
        }
        return knowledge;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // Only this capability matches, by identity, and the side is ignored.
        return cap == PLAYER_KNOWLEDGE ? optional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        createKnowledge().saveNBTData(tag);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        // loadNBTData clears the set first, so the result holds only the saved ids.
        createKnowledge().loadNBTData(tag);
    }
}
