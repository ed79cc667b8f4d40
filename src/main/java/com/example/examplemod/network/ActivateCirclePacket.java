/*
 * Client-to-server request to activate the circle block at a position under a given circle id. The
 * server-thread handler checks the sender, block type, the player's knowledge of the id, the block
 * entity and reach before changing anything. It then drains the circle's stored energy, prices the
 * stored item, and either raises a level-0 circle to level 1, activates it normally, or, for
 * higher levels, spends an item that meets the next-level cost. Surplus value comes back as a
 * cheaper item. Fire, water and earth geyser effects place blocks, push entities and spawn
 * particles along the block's facing.
 */
package com.example.examplemod.network;

import com.example.examplemod.PlayerKnowledgeProvider;
import com.example.examplemod.PriceManager;
import com.example.examplemod.alchemy.AlchemyCircleEffects;
import com.example.examplemod.block.AlchemyCircleBlock;
import com.example.examplemod.block.ModBlocks;
import com.example.examplemod.block.entity.AlchemyCircleBlockEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class ActivateCirclePacket {
    private final BlockPos pos;
    private final String circleId;

    public ActivateCirclePacket(BlockPos pos, String circleId) {
        this.pos = pos;
        this.circleId = circleId;
    }

    /**
     * Field read order must match encode: position first, then id string.
     */
    public ActivateCirclePacket(FriendlyByteBuf buf) {
        this.pos = buf.readBlockPos();
        this.circleId = buf.readUtf();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBlockPos(pos);
        buf.writeUtf(circleId);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // World access is deferred to the server main thread, since network handlers run off it.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            Level level = player.level();
            if (!(level instanceof ServerLevel serverLevel)) return;

            BlockState state = serverLevel.getBlockState(pos);
            if (state.getBlock() != ModBlocks.ALCHEMY_CIRCLE.get()) return;

            boolean hasKnowledge = player.getCapability(PlayerKnowledgeProvider.PLAYER_KNOWLEDGE)
                .map(knowledge -> knowledge.hasKnowledge(circleId))
                .orElse(false);
            // Every rejection up to here returns before any circle state changes.
            if (!hasKnowledge) return;

            BlockEntity blockEntity = serverLevel.getBlockEntity(pos);
            if (!(blockEntity instanceof AlchemyCircleBlockEntity circle)) return;
            // Rejects players too far from the block entity to use it.
            if (!Container.stillValidBlockEntity(circle, player)) return;

            Direction facing = state.getValue(AlchemyCircleBlock.FACING);
            int storedRadius = circle.getEffectRadius();

            // Energy is zeroed once the request is accepted, so the early returns below for a
            // missing or too-weak item leave the circle with its stored energy.
            long circleEnergy = circle.getCircleEnergy();

            ItemStack storedItem = circle.getItem();
            // Unit price times stack size; for example, price 200 with 3 items gives 600, and an
            // empty slot gives 0.
            long itemPrice = storedItem.isEmpty() ? 0 : 
                PriceManager.getPrice(storedItem.getItem(), serverLevel) * storedItem.getCount();
            long totalPower = circleEnergy + itemPrice;

            int currentLevel = circle.getCircleLevel();
            
            if (currentLevel == 0) {
                circle.setCircleEnergy(0);
                if (!storedItem.isEmpty()) {
                    long level1Cost = AlchemyCircleBlockEntity.getCostForLevel(1);
                    // A level-0 circle with an item worth at least the level-1 cost consumes it
                    // and levels up; a cheaper item falls through to normal activation below.
                    if (itemPrice >= level1Cost) {
                        circle.setItem(ItemStack.EMPTY);
                        serverLevel.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);

                        circle.addCircleLevel(1);
                        circle.setCircleEnergy(0);
                        
                        // Sent again after the level change so clients see the new level as well
                        // as the cleared item.
                        serverLevel.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
                        
                        // Surplus is returned only when the price exceeds the cost by more than
                        // 500; with a cost of 1000, a price of 1600 returns an item and 1400 does
                        // not. The returned item depends only on the stored item, not on the size
                        // of the surplus, and goes to the inventory or is dropped if that is full.
                        if (itemPrice > level1Cost + 500) {
                            ItemStack leftover = PriceManager.findNearestLowerPriceItem(storedItem.getItem(), serverLevel);
                            if (!leftover.isEmpty()) {
                                player.sendSystemMessage(Component.literal("Излишек превратился в: " + leftover.getHoverName().getString()).withStyle(ChatFormatting.GOLD));
                                if (!player.getInventory().add(leftover)) {
                                    player.drop(leftover, false);
                                }
                            }
                        }

                        // Power counts drained energy plus item value, so a large energy reserve
                        // alone can turn the upgrade into a geyser that removes the circle.
                        if (totalPower > AlchemyCircleEffects.getPowerThreshold()) {
                            applyGeyserEffects(serverLevel, pos, circleId, facing, storedRadius);
                            serverLevel.removeBlock(pos, false);
                        }

                        player.sendSystemMessage(Component.literal("Круг улучшился до уровня 1!").withStyle(ChatFormatting.LIGHT_PURPLE));
                        player.closeContainer();
                        return;
                    } else {
                        // Even when the item is below the level-1 cost, an item price above 500
                        // still returns a cheaper item before normal activation.
                        if (itemPrice > 500) {
                            ItemStack leftover = PriceManager.findNearestLowerPriceItem(storedItem.getItem(), serverLevel);
                            if (!leftover.isEmpty()) {
                                player.sendSystemMessage(Component.literal("Излишек превратился в: " + leftover.getHoverName().getString()).withStyle(ChatFormatting.GOLD));
                                if (!player.getInventory().add(leftover)) {
                                    player.drop(leftover, false);
                                }
                            }
                        }
                    }
                }

                // Reached with no item or an item below the level-1 cost; the slot is cleared in
                // both cases.
                circle.setItem(ItemStack.EMPTY);
                serverLevel.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);

                // Above the threshold, the geyser replaces normal activation and destroys the
                // circle; otherwise the circle stays and activates with the combined power.
                if (totalPower > AlchemyCircleEffects.getPowerThreshold()) {
                    applyGeyserEffects(serverLevel, pos, circleId, facing, storedRadius);
                    serverLevel.removeBlock(pos, false);
                } else {
                    AlchemyCircleEffects.activate(serverLevel, pos, facing, circleId, totalPower, storedRadius);
                }

                player.sendSystemMessage(Component.literal("Круг активирован!").withStyle(ChatFormatting.GREEN));
                player.closeContainer();
                return;
            }

            // Circles at level 1 or above cannot activate on energy alone.
            if (storedItem.isEmpty()) {
                player.sendSystemMessage(Component.literal("В круге нет предмета!").withStyle(ChatFormatting.RED));
                return;
            }

            long requiredCost = circle.getNextLevelCost();
            
            // A too-weak item stays in the circle, with its energy.
            if (itemPrice < requiredCost) {
                player.sendSystemMessage(Component.literal("Предмет слишком слабый для этого круга! Нужно: " + requiredCost).withStyle(ChatFormatting.RED));
                return;
            }

            circle.setCircleEnergy(0);
            circle.setItem(ItemStack.EMPTY);
            serverLevel.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
            
            if (itemPrice > requiredCost + 500) {
                ItemStack leftover = PriceManager.findNearestLowerPriceItem(storedItem.getItem(), serverLevel);
                if (!leftover.isEmpty()) {
                    player.sendSystemMessage(Component.literal("Излишек превратился в: " + leftover.getHoverName().getString()).withStyle(ChatFormatting.GOLD));
                    if (!player.getInventory().add(leftover)) {
                        player.drop(leftover, false);
                    }
                }
            }

            // At level 1 or above a successful activation always fires the geyser and removes the
            // block, whatever the power.
            applyGeyserEffects(serverLevel, pos, circleId, facing, storedRadius);
            serverLevel.removeBlock(pos, false);

            player.sendSystemMessage(Component.literal("Круг активирован! Сила: " + totalPower).withStyle(ChatFormatting.LIGHT_PURPLE));
            player.closeContainer();
        });
        // Marked handled immediately, outside the queued task, so it does not wait for the work to
        // finish.
        context.setPacketHandled(true);
    }

    private static void applyGeyserEffects(ServerLevel level, BlockPos pos, String circleId, Direction facing, int radius) {
        // Unknown ids produce no effect; the caller still removes the block.
        switch (circleId) {
            case "fire" -> {
                Vec3 dir = Vec3.atLowerCornerOf(facing.getNormal());
                
                // Each position of the (2r+1)² square is extended 0–6 blocks along the facing; r=1
                // gives 9 columns × 7 = 63 candidate positions.
                for (BlockPos plane : effectPlane(pos, facing, radius)) {
                    for (int i = 0; i <= 6; i++) {
                        BlockPos firePos = plane.relative(facing, i);
                        if (canPlaceEffect(level, firePos)) {
                            level.setBlockAndUpdate(firePos, Blocks.FIRE.defaultBlockState());
                        }
                    }
                }
                
                AABB area = geyserArea(pos, facing, radius, 6);
                for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, area)) {
                    // Sets fire for 4 seconds and pushes 0.45 along the facing; hurtMarked makes
                    // the server send the changed velocity to clients.
                    entity.setSecondsOnFire(4);
                    entity.setDeltaMovement(entity.getDeltaMovement().add(dir.scale(0.45)));
                    entity.hurtMarked = true;
                }
                
                // Counts scale with radius + 1, so r=1 gives 120 flame, 30 lava and 20 smoke
                // particles.
                spawnDirectionalParticles(level, Vec3.atCenterOf(pos), dir, ParticleTypes.FLAME, 60 * (radius + 1));
                spawnDirectionalParticles(level, Vec3.atCenterOf(pos), dir, ParticleTypes.LAVA, 15 * (radius + 1));
                spawnDirectionalParticles(level, Vec3.atCenterOf(pos), dir, ParticleTypes.LARGE_SMOKE, 10 * (radius + 1));
            }
            case "water" -> {
                Vec3 dir = Vec3.atLowerCornerOf(facing.getNormal());
                
                AABB area = geyserArea(pos, facing, radius, 4);
                for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, area)) {
                    // Puts out burning entities and pushes twice as hard as fire, inside a shorter
                    // box of length 4.
                    entity.clearFire();
                    entity.setDeltaMovement(entity.getDeltaMovement().add(dir.scale(0.9)));
                    entity.hurtMarked = true;
                }
                
                spawnDirectionalParticles(level, Vec3.atCenterOf(pos), dir, ParticleTypes.SPLASH, 70 * (radius + 1));
                spawnDirectionalParticles(level, Vec3.atCenterOf(pos), dir, ParticleTypes.FALLING_WATER, 40 * (radius + 1));
            }
            case "earth" -> {
                // Radius 1 gives growth 7, so positions with squared distance from 36 to 49 form a
                // one-block-thick shell.
                int growth = 5 + radius * 2;
                BlockPos nVec = new BlockPos(facing.getNormal());
                int minDistSq = (growth - 1) * (growth - 1);
                int maxDistSq = growth * growth;

                // Hollow half-sphere shell of stone on the side the circle faces
                for (int dx = -growth; dx <= growth; dx++) {
                    for (int dy = -growth; dy <= growth; dy++) {
                        for (int dz = -growth; dz <= growth; dz++) {
                            int distSq = dx * dx + dy * dy + dz * dz;
                            if (distSq < minDistSq || distSq > maxDistSq) continue;

                            // A negative dot product with the facing normal means the offset lies
                            // behind the circle; zero is kept, so the flat rim is included.
                            if (dx * nVec.getX() + dy * nVec.getY() + dz * nVec.getZ() < 0) continue;

                            BlockPos growPos = pos.offset(dx, dy, dz);
                            if (canPlaceSolid(level, growPos)) {
                                level.setBlockAndUpdate(growPos, Blocks.STONE.defaultBlockState());
                            }
                        }
                    }
                }
            }
            default -> {
            }
        }
    }

    /**
     * Builds a cube of half-size radius+1 around the block, stretched by length on the facing side
     * only; pos (0,0,0), r=1, east, length 6 gives min (-2,-2,-2) and max (8,2,2).
     */
    private static AABB geyserArea(BlockPos pos, Direction facing, int radius, int length) {
        BlockPos min = pos.offset(-radius - 1, -radius - 1, -radius - 1);
        BlockPos max = pos.offset(radius + 1, radius + 1, radius + 1);
        Vec3i n = facing.getNormal();
        
        if (n.getX() > 0) max = max.offset(length, 0, 0);
        else if (n.getX() < 0) min = min.offset(-length, 0, 0);
        else if (n.getY() > 0) max = max.offset(0, length, 0);
        else if (n.getY() < 0) min = min.offset(0, -length, 0);
        else if (n.getZ() > 0) max = max.offset(0, 0, length);
        else min = min.offset(0, 0, -length);
        
        return new AABB(min, max);
    }

    /**
     * Square of (2r+1)² positions lying perpendicular to the facing axis; radius 0 yields only the
     * origin.
     */
    private static List<BlockPos> effectPlane(BlockPos origin, Direction facing, int radius) {
        List<BlockPos> result = new ArrayList<>();
        Direction.Axis axis = facing.getAxis();
        
        for (int i = -radius; i <= radius; i++) {
            for (int j = -radius; j <= radius; j++) {
                if (axis == Direction.Axis.Y) {
                    result.add(origin.offset(i, 0, j));
                } else if (axis == Direction.Axis.X) {
                    result.add(origin.offset(0, i, j));
                } else {
                    result.add(origin.offset(i, j, 0));
                }
            }
        }
        return result;
    }

    /**
     * Particle i sits i×0.08 blocks along the direction plus up to ±0.1 jitter per axis, so 120
     * particles trail about 9.5 blocks.
     */
    private static void spawnDirectionalParticles(ServerLevel level, Vec3 origin, Vec3 dir, ParticleOptions type, int count) {
        for (int i = 0; i < count; i++) {
            double spreadR = 0.2;
            double px = origin.x + dir.x * (i * 0.08) + (level.random.nextDouble() - 0.5) * spreadR;
            double py = origin.y + dir.y * (i * 0.08) + (level.random.nextDouble() - 0.5) * spreadR;
            double pz = origin.z + dir.z * (i * 0.08) + (level.random.nextDouble() - 0.5) * spreadR;
            level.sendParticles(type, px, py, pz, 1, dir.x * 0.05, dir.y * 0.05, dir.z * 0.05, 0.02);
        }
    }

    private static boolean canPlaceEffect(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Existing fire counts as placeable, so overlapping fire columns simply reset it.
        return state.isAir() || state.canBeReplaced() || state.is(Blocks.FIRE);
    }

    private static boolean canPlaceSolid(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Unlike the effect check, water is also replaced, so the stone shell can form through
        // water.
        return state.isAir() || state.canBeReplaced() || state.is(Blocks.FIRE) || state.is(Blocks.WATER);
    }
}
