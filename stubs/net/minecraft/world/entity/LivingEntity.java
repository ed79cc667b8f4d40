// Stand-in for the Minecraft host: a mob with health and effects.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private float health = 20;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();

    public LivingEntity(Level level) { super(level, 0.6F, 1.8F); }

    public float getHealth() { return health; }
    public MobEffectInstance getEffect(MobEffect effect) { return effects.get(effect); }

    /**
     * Health drops by the raw amount and true always comes back, unlike Minecraft, which applies
     * armour, invulnerability and death.
     */
    public boolean hurt(DamageSource source, float amount) {
        health -= amount;
        return true;
    }

    public boolean addEffect(MobEffectInstance effect) {
        effects.put(effect.effect(), effect);
        return true;
    }

    public boolean m_6469_(DamageSource source, float amount) { return hurt(source, amount); }
    public boolean m_7292_(MobEffectInstance effect) { return addEffect(effect); }
}
