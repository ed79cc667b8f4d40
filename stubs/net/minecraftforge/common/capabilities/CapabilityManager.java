// Stand-in for the Forge host: hands out capabilities; each field that asks holds its own.
package net.minecraftforge.common.capabilities;

public class CapabilityManager {
    public static <T> Capability<T> get(CapabilityToken<T> type) { return new Capability<>(); }
}
