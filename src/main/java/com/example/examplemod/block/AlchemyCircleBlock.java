/*
 * Implements a thin alchemy circle drawn on one face of a block, with FACING pointing away from
 * the surface it lies on. Right-clicks on the server do one of three things: move energy between
 * the circle's block entity and a held philosopher stone in steps of up to 10, place or take back
 * a single item, or open the circle menu listing the player's known circles. When the circle is
 * replaced by another block, its structure pieces are removed and its item is dropped. Its energy
 * is credited through PhilosopherCircleEnergy to an ender souled stone behind it, which
 * EnderSouledStoneBlock later turns back into a stone item.
 */
package com.example.examplemod.block;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.alchemy.AlchemyCircleStructure;
import com.example.examplemod.block.entity.AlchemyCircleBlockEntity;
import com.example.examplemod.item.PhilosopherStoneItem;
import com.example.examplemod.menu.AlchemyCircleMenu;
import com.example.examplemod.util.PhilosopherCircleEnergy;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class AlchemyCircleBlock extends BaseEntityBlock {
    /**
     * FACING defaults to UP in the constructor, meaning a circle lying on the floor; both the
     * shape lookup and the removal path read it.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;
    
    /**
     * Each shape is a 16 by 16 plate half a unit thick, pressed against the side opposite its
     * FACING, so SHAPE_UP fills y 0 to 0.5 at the block's floor and SHAPE_DOWN fills y 15.5 to 16
     * at its ceiling.
     */
    private static final VoxelShape SHAPE_UP = Block.m_49796_(0, 0, 0, 16, 0.5, 16);
    private static final VoxelShape SHAPE_DOWN = Block.m_49796_(0, 15.5, 0, 16, 16, 16);
    private static final VoxelShape SHAPE_NORTH = Block.m_49796_(0, 0, 15.5, 16, 16, 16);
    private static final VoxelShape SHAPE_SOUTH = Block.m_49796_(0, 0, 0, 16, 16, 0.5);
    private static final VoxelShape SHAPE_WEST = Block.m_49796_(15.5, 0, 0, 16, 16, 16);
    private static final VoxelShape SHAPE_EAST = Block.m_49796_(0, 0, 0, 0.5, 16, 16);

    public AlchemyCircleBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.UP));
    }
    
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(FACING);
    }

    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        // UP has no case of its own and falls to the default SHAPE_UP.
        switch (pState.m_61143_(FACING)) {
            case DOWN: return SHAPE_DOWN;
            case NORTH: return SHAPE_NORTH;
            case SOUTH: return SHAPE_SOUTH;
            case WEST: return SHAPE_WEST;
            case EAST: return SHAPE_EAST;
            default: return SHAPE_UP;
        }
    }

    @Override
    public VoxelShape m_5939_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        // Returns the shared empty shape from Shapes, separate from the plate that m_5940_
        // returns.
        return Shapes.m_83040_();
    }

    @Override public RenderShape m_7514_(BlockState pState) { return RenderShape.MODEL; }

    @Override
    public void m_6810_(BlockState pState, Level pLevel, BlockPos pPos, BlockState pNewState, boolean pIsMoving) {
        // Cleanup runs only when the block itself changes, not on a state change that keeps this
        // block.
        if (!pState.m_60713_(pNewState.m_60734_())) {
            AlchemyCircleStructure.removePieces(pLevel, pPos, pState.m_61143_(FACING));
            // The block entity is read here, before the super call at the end, so its item and
            // energy are still available.
            if (pLevel.m_7702_(pPos) instanceof AlchemyCircleBlockEntity circleEntity) {
                circleEntity.dropItem(pLevel, pPos);
                // The energy stays in the ender souled stone the circle was drawn on.
                BlockPos stonePos = pPos.relative(pState.getValue(FACING).getOpposite());
                // If the block behind the circle is anything else, the circle's energy is not
                // credited anywhere.
                if (pLevel.getBlockState(stonePos).is(ModBlocks.ENDER_SOULED_STONE.get()))
                    PhilosopherCircleEnergy.addEnergy(stonePos, circleEntity.getCircleEnergy());
            }
        }
        super.m_6810_(pState, pLevel, pPos, pNewState, pIsMoving);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType) {
        // No ticker is returned when f_46443_ is set, so tick runs only in levels where it is
        // false; other block entity types at this position are ignored.
        return pLevel.f_46443_ ? null : (lvl, pos, st, be) -> {
            if (be instanceof AlchemyCircleBlockEntity circle) {
                circle.tick();
            }
        };
    }
    
    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new AlchemyCircleBlockEntity(pPos, pState);
    }

    @Override
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, InteractionHand pHand, BlockHitResult pHit) {
        ItemStack heldItem = pPlayer.getItemInHand(pHand);
        // An empty main hand leaves the click to a philosopher stone in the off hand.
        if (pHand == InteractionHand.MAIN_HAND && heldItem.isEmpty() && pPlayer.getOffhandItem().getItem() == ExampleMod.PHILOSOPHER_STONE.get()) {
            return InteractionResult.PASS;
        }
        // The client reports success so the hand swings, and passes where the server will (an item
        // that a full circle does not take), so the other hand gets its turn; the real work happens
        // on the server pass.
        if (pLevel.m_5776_()) {
            return !heldItem.isEmpty() && heldItem.getItem() != ExampleMod.PHILOSOPHER_STONE.get()
                    && pLevel.getBlockEntity(pPos) instanceof AlchemyCircleBlockEntity circle && !circle.getItem().isEmpty()
                    ? InteractionResult.PASS : InteractionResult.SUCCESS;
        }

        BlockEntity blockEntity = pLevel.m_7702_(pPos);
        if (blockEntity instanceof AlchemyCircleBlockEntity circleEntity) {
            // Energy moves in steps of at most TRANSFER_AMOUNT: the off hand pulls from the circle
            // into the stone, and the main hand pushes from the stone into the circle.
            if (heldItem.m_41720_() == ExampleMod.PHILOSOPHER_STONE.get()) {
                if (pLevel instanceof ServerLevel serverLevel) {
                    int stoneEnergy = PhilosopherStoneItem.getEnergy(heldItem);
                    final int TRANSFER_AMOUNT = 10;
                    if (pHand == InteractionHand.OFF_HAND) {
                        int circleEnergy = circleEntity.getCircleEnergy();
                        // For example, a circle holding 7 gives toRemove = min(7, 10) = 7, leaving
                        // the circle at 0 and adding 7 to the stone.
                        int toRemove = Math.min(circleEnergy, TRANSFER_AMOUNT);
                        if (toRemove > 0) {
                            circleEntity.setCircleEnergy(circleEnergy - toRemove);
                            PhilosopherStoneItem.setEnergy(heldItem, stoneEnergy + toRemove);
                            pPlayer.m_213846_(Component.m_237113_("Вы забрали " + toRemove + " энергии из круга!").m_130940_(ChatFormatting.LIGHT_PURPLE));
                        } else {
                            pPlayer.m_213846_(Component.m_237113_("В круге нет энергии!").m_130940_(ChatFormatting.RED));
                        }
                    } else {
                        int circleEnergy = circleEntity.getCircleEnergy();
                        // For example, a stone holding 4 gives toAdd = min(4, 10) = 4; the circle
                        // gains 4 and the stone drops to 0, which then empties the held stack
                        // below.
                        int toAdd = Math.min(stoneEnergy, TRANSFER_AMOUNT);
                        if (toAdd > 0) {
                            circleEntity.setCircleEnergy(circleEnergy + toAdd);
                            PhilosopherStoneItem.setEnergy(heldItem, stoneEnergy - toAdd);
                            pPlayer.m_213846_(Component.m_237113_("+ " + toAdd + " энергии в круг").m_130940_(ChatFormatting.GREEN));
                            // Re-reads the energy just written, so a stone left at zero or below
                            // is removed by setting its stack count to 0.
                            if (PhilosopherStoneItem.getEnergy(heldItem) <= 0) {
                                heldItem.m_41764_(0);
                                pPlayer.m_213846_(Component.m_237113_("Философский камень сломался!").m_130940_(ChatFormatting.RED));
                            }
                        } else {
                            pPlayer.m_213846_(Component.m_237113_("В камне нет энергии!").m_130940_(ChatFormatting.RED));
                        }
                    }
                    // Particles are spawned after every stone click, including the no-energy
                    // cases, scaled by the circle's energy after the transfer.
                    spawnEnergyParticles(serverLevel, pPos, circleEntity.getCircleEnergy());
                }
                // CONSUME is returned whenever the stone is held, even outside a ServerLevel, so
                // the stone never falls through to the item placement below.
                return InteractionResult.CONSUME;
            }

            // Only one item from the held stack is moved into an empty circle; UPDATE_ALL sends the
            // block update to clients so the displayed item refreshes.
            if (!heldItem.m_41619_() && circleEntity.getItem().m_41619_()) {
                circleEntity.setItem(heldItem.m_41620_(1));
                pLevel.m_7260_(pPos, pState, pState, Block.UPDATE_ALL);
                pPlayer.m_213846_(Component.m_237113_("Предмет установлен. Сила круга: " + circleEntity.getCirclePower()));
                return InteractionResult.CONSUME;
            }
            // Taking the item back needs an empty hand and m_6144_ true on the player; the item
            // goes into the clicked hand and the circle is set to the empty stack.
            if (heldItem.m_41619_() && pPlayer.m_6144_() && !circleEntity.getItem().m_41619_()) {
                pPlayer.m_21008_(pHand, circleEntity.getItem());
                circleEntity.setItem(ItemStack.f_41583_);
                pLevel.m_7260_(pPos, pState, pState, Block.UPDATE_ALL);
                pPlayer.m_213846_(Component.m_237113_("Предмет забран из круга."));
                return InteractionResult.CONSUME;
            }
            
            // An empty hand that did not take the item opens the menu, but only when the player
            // knows at least one circle; either way the click is consumed.
            if (heldItem.m_41619_() && pPlayer instanceof ServerPlayer serverPlayer) {
                List<String> knownCircles = AlchemyCircleMenu.getKnownCircles(serverPlayer);

                if (knownCircles.isEmpty()) {
                    pPlayer.m_213846_(Component.m_237113_("Вы ещё не изучили ни одного алхимического круга."));
                } else {
                    // The circle's position and the known circle list are written into the opening
                    // data sent with the screen.
                    NetworkHooks.openScreen(serverPlayer, circleEntity, (buf) -> AlchemyCircleMenu.writeOpeningData(buf, pPos, knownCircles));
                }
                return InteractionResult.CONSUME; 
            }
        }
        // Reached when no circle entity is present, or when a non-stone stack meets an occupied
        // circle.
        return InteractionResult.PASS;
    }

    private static void spawnEnergyParticles(ServerLevel world, BlockPos pos, int energy) {
        // count is clamped to 20..100 and maxExtra to at most 4: energy 5 gives 20 particles
        // rising up to 0.25, and energy 300 gives 100 particles rising up to 4.
        int count = Math.min(Math.max(20, energy), 100);
        double baseHeight = 1.0;
        double maxExtra = Math.min(energy / 20.0, 4);
        BlockPos abovePos = pos.m_7494_();
        for (int i = 0; i < count; i++) {
            double offsetX = (world.f_46441_.m_188500_() - 0.5) * 0.4;
            double offsetZ = (world.f_46441_.m_188500_() - 0.5) * 0.4;
            // Heights start 1.0 above abovePos, so two blocks above the circle, and spread upward
            // by up to maxExtra; X and Z jitter within ±0.2 of the centre.
            double offsetY = baseHeight + world.f_46441_.m_188500_() * maxExtra;
            world.m_8767_(ParticleTypes.f_123746_, abovePos.m_123341_() + 0.5 + offsetX, abovePos.m_123342_() + offsetY, abovePos.m_123343_() + 0.5 + offsetZ, 1, 0.02, 0.02, 0.02, 0.0);
        }
    }
}
