/*
 * Holds the last energy value given to the client in one static field, which HudRenderer reads
 * each frame.
 */
package com.example.examplemod.client;

public class ClientEnergyCache {

    private static int energy = 0;

    public static int getEnergy() {
        return energy;
    }

    public static void setEnergy(int energy) {
        ClientEnergyCache.energy = energy;
    }
}
