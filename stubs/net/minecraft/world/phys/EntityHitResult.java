// Stand-in for the Minecraft host: an entity hit by a ray.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public class EntityHitResult extends HitResult {
    private final Entity entity;

    public EntityHitResult(Entity entity, Vec3 location) {
        super(location);
        this.entity = entity;
    }

    public Type getType() { return Type.ENTITY; }
    public Entity getEntity() { return entity; }
    public Vec3 m_82450_() { return location; }
}
