// Stand-in for the Minecraft host: the sound the mod plays.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_11860_ = new SoundEvent("f_11860_");
}
