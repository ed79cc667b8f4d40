// Stand-in for the Forge host: names a capability's type when asking for it.
package net.minecraftforge.common.capabilities;

public abstract class CapabilityToken<T> {
}
