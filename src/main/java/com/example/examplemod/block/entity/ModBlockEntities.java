/*
 * Registers one block entity type, valid only on the alchemy circle block.
 */
package com.example.examplemod.block.entity;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.block.ModBlocks;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, ExampleMod.MODID);

    /**
     * The block is resolved inside the supplier, after blocks exist; build(null) passes no
     * data-fixer type.
     */
    public static final RegistryObject<BlockEntityType<AlchemyCircleBlockEntity>> ALCHEMY_CIRCLE_BE =
            BLOCK_ENTITIES.register("alchemy_circle",
                    () -> BlockEntityType.Builder.of(AlchemyCircleBlockEntity::new, ModBlocks.ALCHEMY_CIRCLE.get()).build(null));
}
