// Stand-in for the Minecraft host: a count of one item with an optional tag.
package net.minecraft.world.item;

import java.util.Objects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    public static final ItemStack f_41583_ = EMPTY;
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int n) { count += n; }
    public void shrink(int n) { count -= n; }
    public int getMaxStackSize() { return getItem().getMaxStackSize(); }
    public CompoundTag getTag() { return tag; }

    public CompoundTag getOrCreateTag() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    /** Takes up to n items off this stack into a new one. */
    public ItemStack split(int n) {
        ItemStack part = copy();
        part.setCount(Math.min(n, getCount()));
        shrink(part.getCount());
        return part;
    }

    /**
     * A custom name in the tag is ignored here, unlike Minecraft, which shows it in place of the
     * item name.
     */
    public Component getHoverName() { return getItem().getName(); }

    public CompoundTag save(CompoundTag out) {
        out.putString("id", ForgeRegistries.ITEMS.getKey(getItem()).toString());
        // Count is written as an int here, while Minecraft writes it as a byte.
        out.putInt("Count", getCount());
        if (tag != null) out.put("tag", tag.copy());
        return out;
    }

    /** Reads a saved stack back through the item registry; an unknown id gives the empty stack. */
    public static ItemStack of(CompoundTag in) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.getString("id")));
        if (item == null) return EMPTY;
        ItemStack stack = new ItemStack(item, in.getInt("Count"));
        if (in.contains("tag")) stack.tag = in.getCompound("tag").copy();
        return stack;
    }

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && Objects.equals(a.tag, b.tag);
    }

    public boolean m_41619_() { return isEmpty(); }
    public Item m_41720_() { return getItem(); }
    public int m_41613_() { return getCount(); }
    public void m_41764_(int n) { setCount(n); }
    public ItemStack m_41620_(int n) { return split(n); }
    public ItemStack m_41777_() { return copy(); }
    public CompoundTag m_41783_() { return getTag(); }
    public CompoundTag m_41784_() { return getOrCreateTag(); }
    public CompoundTag m_41739_(CompoundTag out) { return save(out); }
    public static ItemStack m_41712_(CompoundTag in) { return of(in); }
    public Component m_41611_() { return getHoverName(); }

    /**
     * Adds the tag and an empty marker, which Minecraft's count and item text does not.
     */
    @Override
    public String toString() { return isEmpty() ? "empty" : getCount() + " " + getItem() + (tag == null ? "" : " " + tag); }
}
