// Stand-in for the Minecraft host: the level's random source.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random = new Random();

    public double nextDouble() { return random.nextDouble(); }
    public double m_188500_() { return nextDouble(); }
}
