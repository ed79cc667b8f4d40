/*
 * Implements the block an alchemy circle is drawn on, which holds the energy left by a removed
 * circle. It drops no regular loot; instead, after it breaks, any positive energy recorded for its
 * position is paid out as a philosopher stone item holding that amount, and its removal plays a
 * sound and particles.
 */
package com.example.examplemod.block;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.item.PhilosopherStoneItem;
import com.example.examplemod.util.PhilosopherCircleEnergy;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;

public class EnderSouledStoneBlock extends Block {

    public EnderSouledStoneBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }

    @Override
    public void m_6810_(BlockState pState, Level pLevel, BlockPos pPos, BlockState pNewState, boolean pIsMoving) {
        // Effects play only when the block really changes and f_46443_ is false.
        if (!pState.m_60713_(pNewState.m_60734_()) && !pLevel.f_46443_) {
            pLevel.m_5594_(null, pPos, SoundEvents.f_11860_, SoundSource.BLOCKS, 0.5F, 2.0F);
            if (pLevel instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123760_, pPos.m_123341_() + 0.5, pPos.m_123342_() + 0.5, pPos.m_123343_() + 0.5, 20, 0.5, 0.5, 0.5, 0.1);
            }
        }
        super.m_6810_(pState, pLevel, pPos, pNewState, pIsMoving);
    }
    
    @Override
    public List<ItemStack> m_49635_(BlockState pState, LootParams.Builder pParams) {
        // With an empty loot list, the only item this block can drop is the stone created in
        // m_213646_.
        return Collections.emptyList();
    }

    @Override
    public void m_213646_(BlockState pState, ServerLevel pLevel, BlockPos pPos, ItemStack pStack, boolean pDropExperience) {
        // A result of zero or less drops nothing; for example, 25 makes one philosopher stone set
        // to 25 energy.
        int energy = PhilosopherCircleEnergy.drainEnergy(pPos);
        
        if (energy > 0) {
            ItemStack philosopherStone = new ItemStack(ExampleMod.PHILOSOPHER_STONE.get());
            PhilosopherStoneItem.setEnergy(philosopherStone, energy);
            m_49840_(pLevel, pPos, philosopherStone);
        }

        super.m_213646_(pState, pLevel, pPos, pStack, pDropExperience);
    }
}
