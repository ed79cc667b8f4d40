// Stand-in for the Minecraft host: the vanilla blocks the mod names, each a distinct registered block.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    /**
     * Air and fire are plain Blocks here, while Minecraft makes them an AirBlock and a FireBlock
     * with their own behaviour.
     */
    public static final Block AIR = reg("air", new Block(BlockBehaviour.Properties.of().noCollission()));
    public static final Block STONE = reg("stone", new Block(BlockBehaviour.Properties.of()));
    public static final Block FIRE = reg("fire", new Block(BlockBehaviour.Properties.of().noCollission()));
    public static final Block WATER = reg("water", new LiquidBlock(BlockBehaviour.Properties.of().noCollission()));
    public static final Block f_50016_ = AIR, f_50069_ = STONE, f_50083_ = FIRE, f_49990_ = WATER;
    // Other vanilla blocks, known here by their field names only.
    public static final Block f_152467_ = reg("f_152467_"), f_152468_ = reg("f_152468_"), f_152469_ = reg("f_152469_"), f_152470_ = reg("f_152470_");
    public static final Block f_152471_ = reg("f_152471_"), f_152472_ = reg("f_152472_"), f_152473_ = reg("f_152473_"), f_152474_ = reg("f_152474_");
    public static final Block f_152479_ = reg("f_152479_"), f_152481_ = reg("f_152481_"), f_152505_ = reg("f_152505_"), f_152506_ = reg("f_152506_");
    public static final Block f_220832_ = reg("f_220832_"), f_220838_ = reg("f_220838_"), f_220855_ = reg("f_220855_"), f_220856_ = reg("f_220856_");
    public static final Block f_220865_ = reg("f_220865_"), f_244477_ = reg("f_244477_"), f_271115_ = reg("f_271115_"), f_271170_ = reg("f_271170_");
    public static final Block f_271304_ = reg("f_271304_"), f_49995_ = reg("f_49995_"), f_49996_ = reg("f_49996_"), f_49997_ = reg("f_49997_");
    public static final Block f_49998_ = reg("f_49998_"), f_49999_ = reg("f_49999_"), f_50000_ = reg("f_50000_"), f_50001_ = reg("f_50001_");
    public static final Block f_50002_ = reg("f_50002_"), f_50003_ = reg("f_50003_"), f_50033_ = reg("f_50033_"), f_50034_ = reg("f_50034_");
    public static final Block f_50035_ = reg("f_50035_"), f_50036_ = reg("f_50036_"), f_50050_ = reg("f_50050_"), f_50051_ = reg("f_50051_");
    public static final Block f_50052_ = reg("f_50052_"), f_50053_ = reg("f_50053_"), f_50054_ = reg("f_50054_"), f_50059_ = reg("f_50059_");
    public static final Block f_50072_ = reg("f_50072_"), f_50073_ = reg("f_50073_"), f_50077_ = reg("f_50077_"), f_50078_ = reg("f_50078_");
    public static final Block f_50080_ = reg("f_50080_"), f_50089_ = reg("f_50089_"), f_50093_ = reg("f_50093_"), f_50130_ = reg("f_50130_");
    public static final Block f_50173_ = reg("f_50173_"), f_50191_ = reg("f_50191_"), f_50200_ = reg("f_50200_"), f_50264_ = reg("f_50264_");
    public static final Block f_50331_ = reg("f_50331_"), f_50335_ = reg("f_50335_"), f_50359_ = reg("f_50359_"), f_50360_ = reg("f_50360_");
    public static final Block f_50440_ = reg("f_50440_"), f_50450_ = reg("f_50450_"), f_50570_ = reg("f_50570_"), f_50571_ = reg("f_50571_");
    public static final Block f_50577_ = reg("f_50577_"), f_50654_ = reg("f_50654_"), f_50655_ = reg("f_50655_"), f_50656_ = reg("f_50656_");
    public static final Block f_50686_ = reg("f_50686_"), f_50691_ = reg("f_50691_"), f_50693_ = reg("f_50693_"), f_50694_ = reg("f_50694_");
    public static final Block f_50695_ = reg("f_50695_"), f_50700_ = reg("f_50700_"), f_50701_ = reg("f_50701_"), f_50702_ = reg("f_50702_");
    public static final Block f_50704_ = reg("f_50704_"), f_50705_ = reg("f_50705_"), f_50730_ = reg("f_50730_"), f_50741_ = reg("f_50741_");
    public static final Block f_50742_ = reg("f_50742_"), f_50743_ = reg("f_50743_"), f_50744_ = reg("f_50744_");

    /**
     * Each block made through this overload gets default properties, whatever the vanilla block's
     * own hardness or shape.
     */
    private static Block reg(String id) { return reg(id, new Block(BlockBehaviour.Properties.of())); }

    private static Block reg(String id, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", id), block);
        return block;
    }
}
