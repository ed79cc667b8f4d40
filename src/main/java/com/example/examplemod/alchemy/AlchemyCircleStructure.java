package com.example.examplemod.alchemy;

import com.example.examplemod.block.ModBlocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The chalk pieces of a circle: the 8 cells around it in its plane, perpendicular to its facing.
 */
public final class AlchemyCircleStructure {
    private AlchemyCircleStructure() {
    }

    /**
     * Draws chalk on every piece cell that is air; occupied cells are left as they are.
     */
    public static void placePieces(Level level, BlockPos center, Direction facing) {
        for (BlockPos pos : pieces(center, facing)) {
            if (level.getBlockState(pos).isAir()) {
                level.setBlockAndUpdate(pos, ModBlocks.ALCHEMY_CHALK.get().defaultBlockState());
            }
        }
    }

    /**
     * Clears chalk and nether chalk from the piece cells; other blocks stay.
     */
    public static void removePieces(Level level, BlockPos center, Direction facing) {
        for (BlockPos pos : pieces(center, facing)) {
            BlockState state = level.getBlockState(pos);
            if (state.is(ModBlocks.ALCHEMY_CHALK.get()) || state.is(ModBlocks.ALCHEMY_NEZER_CHALK.get())) {
                level.removeBlock(pos, false);
            }
        }
    }

    private static List<BlockPos> pieces(BlockPos center, Direction facing) {
        List<BlockPos> positions = new ArrayList<>();
        Direction.Axis axis = facing.getAxis();
        for (int first = -1; first <= 1; first++) {
            for (int second = -1; second <= 1; second++) {
                if (first == 0 && second == 0) continue;
                if (axis == Direction.Axis.Y) {
                    positions.add(center.offset(first, 0, second));
                } else if (axis == Direction.Axis.X) {
                    positions.add(center.offset(0, first, second));
                } else {
                    positions.add(center.offset(first, second, 0));
                }
            }
        }
        return positions;
    }
}
