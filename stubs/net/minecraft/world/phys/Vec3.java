// Stand-in for the Minecraft host: a point or vector.
package net.minecraft.world.phys;

import net.minecraft.core.Vec3i;

/**
 * An immutable point or vector whose operations return new instances; each m_ method forwards to
 * its readable counterpart and the f_ fields repeat x, y, z.
 */
public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public static final Vec3 f_82478_ = ZERO;
    public final double x, y, z;
    public final double f_82479_, f_82480_, f_82481_;

    public Vec3(double x, double y, double z) {
        this.x = f_82479_ = x;
        this.y = f_82480_ = y;
        this.z = f_82481_ = z;
    }

    public static Vec3 atLowerCornerOf(Vec3i v) { return new Vec3(v.getX(), v.getY(), v.getZ()); }
    public static Vec3 atCenterOf(Vec3i v) { return new Vec3(v.getX() + 0.5, v.getY() + 0.5, v.getZ() + 0.5); }
    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
    public Vec3 add(Vec3 v) { return add(v.x, v.y, v.z); }
    public Vec3 subtract(Vec3 v) { return add(-v.x, -v.y, -v.z); }
    public Vec3 scale(double f) { return new Vec3(x * f, y * f, z * f); }
    public double dot(Vec3 v) { return x * v.x + y * v.y + z * v.z; }
    public double distanceToSqr(Vec3 v) { return subtract(v).dot(subtract(v)); }
    public double distanceTo(Vec3 v) { return Math.sqrt(distanceToSqr(v)); }

    public Vec3 normalize() {
        double len = Math.sqrt(dot(this));
        return len < 1.0E-4 ? ZERO : scale(1 / len);
    }

    public static Vec3 m_82528_(Vec3i v) { return atLowerCornerOf(v); }
    public static Vec3 m_82512_(Vec3i v) { return atCenterOf(v); }
    public Vec3 m_82549_(Vec3 v) { return add(v); }
    public Vec3 m_82520_(double dx, double dy, double dz) { return add(dx, dy, dz); }
    public Vec3 m_82490_(double f) { return scale(f); }
    public Vec3 m_82546_(Vec3 v) { return subtract(v); }
    public Vec3 m_82541_() { return normalize(); }
    public double m_82554_(Vec3 v) { return distanceTo(v); }
    public double m_82526_(Vec3 v) { return dot(v); }
}
