// Stand-in for the Forge host: a capability, known by identity.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
}
