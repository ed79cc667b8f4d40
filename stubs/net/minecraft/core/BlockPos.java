// Stand-in for the Minecraft host: a block position.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) { super(x, y, z); }
    public BlockPos(Vec3i v) { super(v.x, v.y, v.z); }

    /** The block a point lies in. */
    public static BlockPos containing(Vec3 p) { return new BlockPos((int) Math.floor(p.x), (int) Math.floor(p.y), (int) Math.floor(p.z)); }

    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
    public BlockPos relative(Direction d, int n) { return offset(d.getNormal().x * n, d.getNormal().y * n, d.getNormal().z * n); }
    public BlockPos relative(Direction d) { return relative(d, 1); }
    public BlockPos above() { return offset(0, 1, 0); }
    public BlockPos m_7918_(int dx, int dy, int dz) { return offset(dx, dy, dz); }
    public BlockPos m_5484_(Direction d, int n) { return relative(d, n); }
    public BlockPos m_121945_(Direction d) { return relative(d); }
    public BlockPos m_7494_() { return above(); }
}
