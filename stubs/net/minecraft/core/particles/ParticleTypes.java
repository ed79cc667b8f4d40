// Stand-in for the Minecraft host: the particle types the mod sends.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions FLAME = new ParticleOptions("flame");
    public static final ParticleOptions LAVA = new ParticleOptions("lava");
    public static final ParticleOptions LARGE_SMOKE = new ParticleOptions("large_smoke");
    public static final ParticleOptions SPLASH = new ParticleOptions("splash");
    public static final ParticleOptions FALLING_WATER = new ParticleOptions("falling_water");
    public static final ParticleOptions f_123744_ = FLAME, f_123756_ = LAVA, f_123762_ = LARGE_SMOKE,
            f_123795_ = SPLASH, f_123769_ = FALLING_WATER;
    /**
     * These particles are not registered here, unlike the game's particle types.
     */
    public static final ParticleOptions f_123746_ = new ParticleOptions("f_123746_");
    public static final ParticleOptions f_123760_ = new ParticleOptions("f_123760_");
    public static final ParticleOptions f_123796_ = new ParticleOptions("f_123796_");
}
