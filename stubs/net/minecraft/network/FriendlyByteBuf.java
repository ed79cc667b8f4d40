// Stand-in for the Minecraft host: a packet buffer kept as a queue of the written values; reads must match writes.
package net.minecraft.network;

import java.util.ArrayDeque;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

public class FriendlyByteBuf {
    private final ArrayDeque<Object> values = new ArrayDeque<>();

    /**
     * A read of the wrong kind throws here, whereas the game's byte buffer decodes the next bytes
     * as asked.
     */
    private <T> T read(Class<T> type) {
        Object value = values.poll();
        if (!type.isInstance(value)) throw new IllegalStateException("Read " + type.getSimpleName() + " but the next value is " + value);
        return type.cast(value);
    }

    private FriendlyByteBuf write(Object value) {
        values.add(value);
        return this;
    }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) { return write(pos); }
    public BlockPos readBlockPos() { return read(BlockPos.class); }
    public FriendlyByteBuf writeUtf(String s) { return write(s); }
    public String readUtf() { return read(String.class); }
    public FriendlyByteBuf writeInt(int i) { return write(i); }
    public int readInt() { return read(Integer.class); }
    /**
     * Each read of this stack gives back that one stored copy, not a fresh decode as in the game.
     */
    public FriendlyByteBuf writeItem(ItemStack stack) { return write(stack.copy()); }
    public ItemStack readItem() { return read(ItemStack.class); }
    public FriendlyByteBuf m_130055_(ItemStack stack) { return writeItem(stack); }
}
