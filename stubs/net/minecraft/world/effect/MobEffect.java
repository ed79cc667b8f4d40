// Stand-in for the Minecraft host: a status effect, known by name.
package net.minecraft.world.effect;

public record MobEffect(String name) {
}
