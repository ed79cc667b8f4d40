// Stand-in for the Minecraft host: the damage kinds the mod deals (explosion, in fire, on fire).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSources {
    public DamageSource m_269093_(Entity cause) { return new DamageSource("explosion"); }
    public DamageSource m_269063_() { return new DamageSource("inFire"); }
    public DamageSource m_269549_() { return new DamageSource("onFire"); }
}
