/*
 * Deferred register for the mod's four blocks, which ExampleMod attaches to the mod bus. Three of
 * the blocks are built without collision, and the block items for three of them are registered in
 * ExampleMod.
 */
package com.example.examplemod.block;

import com.example.examplemod.ExampleMod;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, ExampleMod.MODID);

    /**
     * The circle block is given a FACING value when it is placed, and ModBlockEntities binds its
     * block entity type to it.
     */
    public static final RegistryObject<Block> ALCHEMY_CIRCLE = BLOCKS.register("alchemy_circle",
            () -> new AlchemyCircleBlock(BlockBehaviour.Properties.of().noCollission()));
    // Chalk pieces drawn around a circle; fire spells turn chalk into nether chalk.
    public static final RegistryObject<Block> ALCHEMY_CHALK = BLOCKS.register("alchemy_chalk",
            () -> new Block(BlockBehaviour.Properties.of().noCollission()));
    /**
     * A separate block from ALCHEMY_CHALK, also without collision; piece removal clears both.
     */
    public static final RegistryObject<Block> ALCHEMY_NEZER_CHALK = BLOCKS.register("alchemy_nezer_chalk",
            () -> new Block(BlockBehaviour.Properties.of().noCollission()));
    /**
     * Unlike the three blocks above, this one keeps the default collision.
     */
    public static final RegistryObject<Block> ENDER_SOULED_STONE = BLOCKS.register("ender_souled_stone",
            () -> new EnderSouledStoneBlock(BlockBehaviour.Properties.of()));
}
