// Stand-in for the Minecraft host: a keyed NBT map; numbers and strings are kept as plain values.
package net.minecraft.nbt;

import java.util.Map;
import java.util.TreeMap;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new TreeMap<>();

    public void put(String key, Tag tag) { values.put(key, tag); }
    public void putInt(String key, int v) { values.put(key, v); }
    public void putLong(String key, long v) { values.put(key, v); }
    public void putString(String key, String v) { values.put(key, v); }
    public boolean contains(String key) { return values.containsKey(key); }
    public int getInt(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    public long getLong(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0; }
    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    /**
     * This stub ignores the type argument; Minecraft gives an empty list when the stored list
     * holds elements of another type.
     */
    public ListTag getList(String key, int type) { return values.get(key) instanceof ListTag l ? l : new ListTag(); }

    public Tag m_128365_(String key, Tag tag) { put(key, tag); return tag; }
    public void m_128405_(String key, int v) { putInt(key, v); }
    public void m_128356_(String key, long v) { putLong(key, v); }
    public boolean m_128441_(String key) { return contains(key); }
    public CompoundTag m_128469_(String key) { return getCompound(key); }
    public int m_128451_(String key) { return getInt(key); }
    public long m_128454_(String key) { return getLong(key); }

    public CompoundTag copy() {
        CompoundTag tag = new CompoundTag();
        values.forEach((k, v) -> tag.values.put(k, v instanceof Tag t ? t.copy() : v));
        return tag;
    }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag t && t.values.equals(values); }

    @Override
    public int hashCode() { return values.hashCode(); }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        // Longs print without the L suffix that Minecraft's text form gives them, so an int and a
        // long of equal value look the same here.
        values.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':')
                .append(v instanceof String ? '"' + (String) v + '"' : v));
        return sb.append('}').toString();
    }
}
