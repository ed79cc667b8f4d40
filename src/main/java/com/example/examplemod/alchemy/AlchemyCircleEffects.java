/*
 * Turns an alchemy circle into an elemental effect around its position. activate checks the block,
 * spills any stored item, then picks a strong or weak variant of the fire, water or earth effect
 * by comparing power with a fixed threshold. The effects share effectPlane, a square of positions
 * across the facing axis, and geyserArea, a box stretched along the facing direction. Water
 * removal and stone column growth are deferred through TickScheduler as TickTasks keyed to a later
 * server tick, so those lambdas run afterwards against the same level and positions.
 * canPlaceEffect and canPlaceSolid decide which existing blocks may be overwritten.
 */
package com.example.examplemod.alchemy;

import com.example.examplemod.block.ModBlocks;
import com.example.examplemod.block.entity.AlchemyCircleBlockEntity;
import com.example.examplemod.util.TickScheduler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Containers;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class AlchemyCircleEffects {
    /**
     * Power must be strictly greater than this to get the strong variant, so a power of exactly 10
     * still picks the weak effect in activate.
     */
    private static final long POWER_THRESHOLD = 10L;

    public static long getPowerThreshold() {
        return POWER_THRESHOLD;
    }

    /**
     * The class holds only static members, and the private constructor keeps it from being
     * instantiated.
     */
    private AlchemyCircleEffects() {
    }

    /**
     * Does nothing unless the block at pos is the mod's alchemy circle. effectRadius is a
     * half-width: 1 gives a 3x3 plane and 2 gives 5x5.
     */
    public static void activate(ServerLevel level, BlockPos pos, Direction facing, String circleId, long power, int effectRadius) {
        if (level.m_8055_(pos).m_60734_() != ModBlocks.ALCHEMY_CIRCLE.get()) {
            return;
        }

        BlockEntity blockEntity = level.m_7702_(pos);
        // Any stored stack is dropped at the block centre and the slot is set to the empty stack,
        // so the item is not kept in the block entity as well as dropped.
        if (blockEntity instanceof AlchemyCircleBlockEntity circleEntity) {
            ItemStack stored = circleEntity.getItem();
            if (!stored.m_41619_()) {
                Containers.m_18992_(
                        level,
                        pos.m_123341_() + 0.5,
                        pos.m_123342_() + 0.5,
                        pos.m_123343_() + 0.5,
                        stored
                );
                circleEntity.setItem(ItemStack.f_41583_);
            }
        }

        level.m_7471_(pos, false);

        // Each element maps to two variants chosen by power > POWER_THRESHOLD. For example,
        // "water" with power 11 runs waterGeyser, while power 10 runs placeTemporaryWater. Unknown
        // ids hit the empty default, but the item has already been dropped by then.
        switch (circleId) {
            case "fire" -> {
                if (power > POWER_THRESHOLD) {
                    fireGeyser(level, pos, facing, effectRadius);
                } else {
                    placeFire(level, pos, facing, effectRadius);
                }
            }
            case "water" -> {
                if (power > POWER_THRESHOLD) {
                    waterGeyser(level, pos, facing, effectRadius);
                } else {
                    placeTemporaryWater(level, pos, facing, effectRadius);
                }
            }
            case "earth" -> {
                if (power > POWER_THRESHOLD) {
                    createStoneDome(level, pos, facing, effectRadius);
                } else {
                    createStoneColumns(level, pos, facing, effectRadius);
                }
            }
            default -> {
            }
        }
    }

    /**
     * Only the plane through pos is filled, never positions further along facing. With radius 2
     * that is up to 25 fire blocks, one for each position canPlaceEffect accepts.
     */
    private static void placeFire(ServerLevel level, BlockPos pos, Direction facing, int radius) {
        for (BlockPos target : effectPlane(pos, facing, radius)) {
            if (canPlaceEffect(level, target)) {
                level.m_46597_(target, Blocks.f_50083_.m_49966_());
            }
        }
    }

    private static void placeTemporaryWater(ServerLevel level, BlockPos pos, Direction facing, int radius) {
        for (BlockPos target : effectPlane(pos, facing, radius)) {
            if (canPlaceEffect(level, target)) {
                // The liquid property is set to 0, and a tick is queued for the water block one
                // tick later. Each placed block then gets its own removal task.
                level.m_46597_(target, Blocks.f_49990_.m_49966_().m_61124_(LiquidBlock.f_54688_, 0));
                level.m_186460_(target, Blocks.f_49990_, 1);
                scheduleWaterRemoval(level, target);
            }
        }
    }

    private static void scheduleWaterRemoval(ServerLevel level, BlockPos waterPos) {
        // The removal runs 60 ticks after the current server tick. The task only clears the
        // position and shows steam if that position still holds water, so a block that was
        // replaced in the meantime is left alone. Water that spread to neighbouring positions is
        // not tracked.
        int removeTick = level.m_7654_().m_129921_() + 60;
        TickScheduler.schedule(new TickTask(removeTick, () -> {
            if (level.m_8055_(waterPos).m_60713_(Blocks.f_49990_)) {
                level.m_46597_(waterPos, Blocks.f_50016_.m_49966_());
                spawnSteam(level, waterPos);
            }
        }));
    }

    /**
     * Each plane position starts a line of fire along facing, covering steps 0 to 6, so radius 1
     * gives up to 9 lines of 7 blocks each.
     */
    private static void fireGeyser(ServerLevel level, BlockPos pos, Direction facing, int radius) {
        Vec3 direction = Vec3.m_82528_(facing.m_122436_());
        for (BlockPos base : effectPlane(pos, facing, radius)) {
            for (int step = 0; step <= 6; step++) {
                BlockPos flamePos = base.m_5484_(facing, step);
                if (canPlaceEffect(level, flamePos)) {
                    level.m_46597_(flamePos, Blocks.f_50083_.m_49966_());
                }
            }
        }

        AABB area = geyserArea(pos, facing, radius, 6);
        // Living entities in the box extended 6 blocks along facing have 0.45 times the facing
        // unit vector added to their current motion.
        for (LivingEntity living : level.m_45976_(LivingEntity.class, area)) {
            living.m_20254_(4);
            living.m_20256_(living.m_20184_().m_82549_(direction.m_82490_(0.45)));
            living.f_19864_ = true;
        }

        // Particle counts scale with radius + 1. For example, radius 2 gives 180, 45 and 30
        // particles.
        spawnDirectionalParticles(level, Vec3.m_82512_(pos), direction, ParticleTypes.f_123744_, 60 * (radius + 1));
        spawnDirectionalParticles(level, Vec3.m_82512_(pos), direction, ParticleTypes.f_123756_, 15 * (radius + 1));
        spawnDirectionalParticles(level, Vec3.m_82512_(pos), direction, ParticleTypes.f_123762_, 10 * (radius + 1));
    }

    /**
     * Places no blocks. It only clears fire from living entities in a box extended 4 blocks along
     * facing and pushes them by 0.9, twice the push of fireGeyser.
     */
    private static void waterGeyser(ServerLevel level, BlockPos pos, Direction facing, int radius) {
        Vec3 direction = Vec3.m_82528_(facing.m_122436_());
        AABB area = geyserArea(pos, facing, radius, 4);
        for (LivingEntity living : level.m_45976_(LivingEntity.class, area)) {
            living.clearFire();
            living.m_20256_(living.m_20184_().m_82549_(direction.m_82490_(0.9)));
            living.f_19864_ = true;
        }

        spawnDirectionalParticles(level, Vec3.m_82512_(pos), direction, ParticleTypes.f_123795_, 70 * (radius + 1));
        spawnDirectionalParticles(level, Vec3.m_82512_(pos), direction, ParticleTypes.f_123769_, 40 * (radius + 1));
    }

    /**
     * For every plane position, seven tasks are queued. Segment k sits k steps along facing and
     * runs at the current tick plus delays[k], so radius 1 queues 63 tasks. Only segment 6, at
     * delay 18, is marked final. segment copies step because the lambda needs an effectively final
     * variable.
     */
    private static void createStoneColumns(ServerLevel level, BlockPos pos, Direction facing, int radius) {
        // Tick delay before each successive column segment appears
        int[] delays = {0, 1, 2, 6, 8, 14, 18};

        for (BlockPos base : effectPlane(pos, facing, radius)) {
            for (int step = 0; step < delays.length; step++) {
                int segment = step;
                int delay = delays[segment];
                TickScheduler.schedule(new TickTask(level.m_7654_().m_129921_() + delay, () ->
                        placeStoneColumnSegment(level, base.m_5484_(facing, segment), facing, segment == delays.length - 1)
                ));
            }
        }
    }

    /**
     * Skips the position if canPlaceSolid rejects it. Living entities inside the target cube are
     * moved 1.01 along facing, just over one block, before the stone is set. On the final segment
     * they also get a mob effect lasting 40 ticks at amplifier 1.
     */
    private static void placeStoneColumnSegment(ServerLevel level, BlockPos target, Direction facing, boolean finalSegment) {
        if (!canPlaceSolid(level, target)) {
            return;
        }

        AABB occupied = new AABB(target);
        List<Entity> entities = level.m_6249_((Entity) null, occupied, candidate -> candidate instanceof LivingEntity);
        if (!entities.isEmpty()) {
            Vec3 push = Vec3.m_82528_(facing.m_122436_()).m_82490_(1.01);
            for (Entity entity : entities) {
                entity.m_6034_(entity.m_20185_() + push.f_82479_, entity.m_20186_() + push.f_82480_, entity.m_20189_() + push.f_82481_);
                if (finalSegment && entity instanceof LivingEntity living) {
                    living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1));
                }
            }
        }

        level.m_46597_(target, Blocks.f_50069_.m_49966_());
        // Twelve particles are spread 0.25 around the centre of the new block.
        level.m_8767_(
                ParticleTypes.f_123796_,
                target.m_123341_() + 0.5,
                target.m_123342_() + 0.5,
                target.m_123343_() + 0.5,
                12,
                0.25,
                0.25,
                0.25,
                0.03
        );
    }

    /**
     * The dome radius grows by 2 for each step of effectRadius. For example, effectRadius 1 gives
     * radius 7, and the shell keeps offsets whose squared distance lies between 36 and 49
     * inclusive, a shell about one block thick.
     */
    private static void createStoneDome(ServerLevel level, BlockPos pos, Direction facing, int effectRadius) {
        int radius = 5 + (effectRadius * 2);
        BlockPos normal = new BlockPos(facing.m_122436_());
        int innerRadiusSquared = (radius - 1) * (radius - 1);
        int outerRadiusSquared = radius * radius;

        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    int distanceSquared = x * x + y * y + z * z;
                    if (distanceSquared < innerRadiusSquared || distanceSquared > outerRadiusSquared) {
                        continue;
                    }

                    // Keep only the half of the shell on the facing side
                    if ((x * normal.m_123341_()) + (y * normal.m_123342_()) + (z * normal.m_123343_()) < 0) {
                        continue;
                    }

                    // Offsets whose dot product with the normal is exactly zero lie in the plane
                    // through pos and are kept, so the dome's rim sits level with the circle.
                    BlockPos target = pos.m_7918_(x, y, z);
                    if (canPlaceSolid(level, target)) {
                        level.m_46597_(target, Blocks.f_50069_.m_49966_());
                    }
                }
            }
        }

        // The particle spread scales with the dome size, for example 2.8 on each axis for radius
        // 7.
        level.m_8767_(
                ParticleTypes.f_123796_,
                pos.m_123341_() + 0.5,
                pos.m_123342_() + 0.5,
                pos.m_123343_() + 0.5,
                100,
                radius * 0.4,
                radius * 0.4,
                radius * 0.4,
                0.04
        );
    }

    /**
     * Returns (2r+1)^2 positions in the plane through origin that is perpendicular to the facing
     * axis. The Y axis varies X and Z, the X axis varies Y and Z, and the Z axis varies X and Y.
     * Radius 0 yields only origin, and a negative radius yields an empty list.
     */
    private static List<BlockPos> effectPlane(BlockPos origin, Direction facing, int radius) {
        List<BlockPos> positions = new ArrayList<>();
        Direction.Axis axis = facing.m_122434_();
        for (int first = -radius; first <= radius; first++) {
            for (int second = -radius; second <= radius; second++) {
                if (axis == Direction.Axis.Y) {
                    positions.add(origin.m_7918_(first, 0, second));
                } else if (axis == Direction.Axis.X) {
                    positions.add(origin.m_7918_(0, first, second));
                } else {
                    positions.add(origin.m_7918_(first, second, 0));
                }
            }
        }
        return positions;
    }

    /**
     * Starts from a cube reaching radius + 1 beyond pos on every axis, then pushes only the face
     * on the facing side out by length. For example, radius 1, length 6 and an upward facing span
     * y from pos - 2 to pos + 8.
     */
    private static AABB geyserArea(BlockPos pos, Direction facing, int radius, int length) {
        BlockPos min = pos.m_7918_(-radius - 1, -radius - 1, -radius - 1);
        BlockPos max = pos.m_7918_(radius + 1, radius + 1, radius + 1);

        Vec3i normal = facing.m_122436_();
        if (normal.m_123341_() > 0) {
            max = max.m_7918_(length, 0, 0);
        } else if (normal.m_123341_() < 0) {
            min = min.m_7918_(-length, 0, 0);
        } else if (normal.m_123342_() > 0) {
            max = max.m_7918_(0, length, 0);
        } else if (normal.m_123342_() < 0) {
            min = min.m_7918_(0, -length, 0);
        } else if (normal.m_123343_() > 0) {
            max = max.m_7918_(0, 0, length);
        } else {
            min = min.m_7918_(0, 0, -length);
        }

        return new AABB(min, max);
    }

    /**
     * Two bursts are placed at the block centre, 25 particles with spread 0.35 and 15 particles
     * with spread 0.25.
     */
    private static void spawnSteam(ServerLevel level, BlockPos pos) {
        level.m_8767_(
                ParticleTypes.f_123796_,
                pos.m_123341_() + 0.5,
                pos.m_123342_() + 0.5,
                pos.m_123343_() + 0.5,
                25,
                0.35,
                0.35,
                0.35,
                0.02
        );
        level.m_8767_(
                ParticleTypes.f_123762_,
                pos.m_123341_() + 0.5,
                pos.m_123342_() + 0.5,
                pos.m_123343_() + 0.5,
                15,
                0.25,
                0.25,
                0.25,
                0.01
        );
    }

    /**
     * Particle i sits i * 0.08 along direction from start, plus random jitter of up to ±0.1 on
     * each axis. A count of 180 therefore reaches about 14.3 blocks. Each particle is sent singly,
     * with direction * 0.05 as its offsets and 0.02 as its speed.
     */
    private static void spawnDirectionalParticles(ServerLevel level, Vec3 start, Vec3 direction, ParticleOptions particle, int count) {
        for (int i = 0; i < count; i++) {
            double spread = 0.2;
            double px = start.f_82479_ + direction.f_82479_ * (i * 0.08) + (level.f_46441_.m_188500_() - 0.5) * spread;
            double py = start.f_82480_ + direction.f_82480_ * (i * 0.08) + (level.f_46441_.m_188500_() - 0.5) * spread;
            double pz = start.f_82481_ + direction.f_82481_ * (i * 0.08) + (level.f_46441_.m_188500_() - 0.5) * spread;
            level.m_8767_(particle, px, py, pz, 1, direction.f_82479_ * 0.05, direction.f_82480_ * 0.05, direction.f_82481_ * 0.05, 0.02);
        }
    }

    private static boolean canPlaceEffect(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // The third check accepts the block that placeFire places, so repeated fire effects can
        // overwrite earlier fire, while water is never placed over existing water.
        return state.m_60795_() || state.m_247087_() || state.m_60713_(Blocks.f_50083_);
    }

    private static boolean canPlaceSolid(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // Unlike canPlaceEffect, this also accepts water, so the stone columns and the dome
        // replace water but still skip any other block that fails the state checks.
        return state.m_60795_() || state.m_247087_() || state.m_60713_(Blocks.f_50083_) || state.m_60713_(Blocks.f_49990_);
    }
}
