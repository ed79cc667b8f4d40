// Stand-in for the Minecraft host: a string NBT value.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    public static StringTag valueOf(String value) { return new StringTag(value); }

    public Tag copy() { return this; }

    @Override
    public String toString() { return '"' + value + '"'; }
}
