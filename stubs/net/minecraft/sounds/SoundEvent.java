// Stand-in for the Minecraft host: a sound, known by name only (nothing is played).
package net.minecraft.sounds;

public record SoundEvent(String name) {
}
