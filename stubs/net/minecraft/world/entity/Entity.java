// Stand-in for the Minecraft host: a thing in the level with a position, box, motion and fire ticks (no physics).
package net.minecraft.world.entity;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class Entity {
    protected Level level;
    private final float width, height;
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    public boolean hurtMarked, f_19864_;
    private int remainingFireTicks;
    private boolean removed;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;

    /** Forge asks its listeners for the capabilities of every new entity. */
    public Entity(Level level, float width, float height) {
        this.level = level;
        this.width = width;
        this.height = height;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities = event.getCapabilities();
    }

    public Level level() { return level; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public Vec3 getEyePosition() { return new Vec3(x, y + height * 0.85, z); }
    /**
     * In this stub the look vector always points south, along +Z; Minecraft derives it from the
     * entity's pitch and yaw.
     */
    public Vec3 getLookAngle() { return new Vec3(0, 0, 1); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    /** Only ever raises the fire timer, as in the game; clearFire puts it out. */
    public void setSecondsOnFire(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public void clearFire() { remainingFireTicks = 0; }
    public boolean isRemoved() { return removed; }
    /**
     * This stub only sets the flag; unlike Minecraft, nothing here takes the entity out of its
     * level.
     */
    public void discard() { removed = true; }
    public double distanceToSqr(Vec3 v) { return position().distanceToSqr(v); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public AABB getBoundingBox() { return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2); }

    /**
     * Marches along the look vector to the first block that is not air or fire (water only when
     * fluids are asked for); the face is the side the ray entered through.
     */
    public HitResult pick(double distance, float partialTicks, boolean fluids) {
        Vec3 eye = getEyePosition(), dir = getLookAngle();
        BlockPos prev = BlockPos.containing(eye);
        for (double t = 0; t <= distance; t += 0.01) {
            Vec3 p = eye.add(dir.scale(t));
            BlockPos at = BlockPos.containing(p);
            if (at.equals(prev)) continue;
            BlockState state = level.getBlockState(at);
            // Every block other than air and fire counts as a full cube here, whereas Minecraft's
            // ray tests each block's actual shape.
            if (!state.isAir() && !state.is(Blocks.FIRE) && (fluids || !state.is(Blocks.WATER))) {
                Direction face = at.getX() != prev.getX() ? (at.getX() > prev.getX() ? Direction.WEST : Direction.EAST)
                        : at.getY() != prev.getY() ? (at.getY() > prev.getY() ? Direction.DOWN : Direction.UP)
                        : (at.getZ() > prev.getZ() ? Direction.NORTH : Direction.SOUTH);
                return new BlockHitResult(p, face, at, false);
            }
            prev = at;
        }
        Vec3 end = eye.add(dir.scale(distance));
        // A miss always reports UP as its face in this stub; Minecraft uses the direction nearest
        // to the look vector.
        return new BlockHitResult(end, Direction.UP, BlockPos.containing(end), true);
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, null);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    /** Saves the attached serializable capabilities under ForgeCaps, as Forge does. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public CompoundTag saveWithoutId(CompoundTag out) {
        CompoundTag caps = new CompoundTag();
        capabilities.forEach((id, p) -> {
            if (p instanceof INBTSerializable s) caps.put(id.toString(), (Tag) s.serializeNBT());
        });
        // Minecraft also writes position, motion, fire time and more; this stub saves only the
        // capability data.
        out.put("ForgeCaps", caps);
        return out;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void load(CompoundTag in) {
        CompoundTag caps = in.getCompound("ForgeCaps");
        capabilities.forEach((id, p) -> {
            if (p instanceof INBTSerializable s && caps.contains(id.toString())) s.deserializeNBT(caps.getCompound(id.toString()));
        });
    }

    public void m_20254_(int seconds) { setSecondsOnFire(seconds); }
    public void m_20256_(Vec3 motion) { setDeltaMovement(motion); }
    public Vec3 m_20184_() { return getDeltaMovement(); }
    public void m_6034_(double x, double y, double z) { setPos(x, y, z); }
    public double m_20185_() { return getX(); }
    public double m_20186_() { return getY(); }
    public double m_20189_() { return getZ(); }
    public Vec3 m_20182_() { return position(); }
    public Vec3 m_146892_() { return getEyePosition(); }
    public Vec3 m_20154_() { return getLookAngle(); }
    public HitResult m_19907_(double distance, float partialTicks, boolean fluids) { return pick(distance, partialTicks, fluids); }
    public double m_20238_(Vec3 v) { return distanceToSqr(v); }
    public AABB m_20191_() { return getBoundingBox(); }
    public void m_146870_() { discard(); }
    public boolean m_213877_() { return isRemoved(); }
    public Level m_9236_() { return level(); }
}
