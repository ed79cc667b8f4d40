// Stand-in for the Minecraft host: a particle type, known by name only (nothing is drawn).
package net.minecraft.core.particles;

public record ParticleOptions(String name) {
}
