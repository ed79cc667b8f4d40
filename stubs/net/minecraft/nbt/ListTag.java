// Stand-in for the Minecraft host: a list of NBT values.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    public CompoundTag getCompound(int i) { return get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    public String getString(int i) { return get(i) instanceof StringTag s ? s.value() : ""; }

    public ListTag copy() {
        ListTag list = new ListTag();
        forEach(t -> list.add(t.copy()));
        return list;
    }
}
