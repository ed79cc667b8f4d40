// Stand-in for the Minecraft host: the effects the mod gives.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect("slowdown");
    public static final MobEffect f_19604_ = new MobEffect("fire_resistance");
}
