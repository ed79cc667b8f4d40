// Stand-in for the Minecraft host: what a look ray hit.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) { this.location = location; }

    public abstract Type getType();
    public Vec3 getLocation() { return location; }
    public Type m_6662_() { return getType(); }

    public enum Type { MISS, BLOCK, ENTITY }
}
