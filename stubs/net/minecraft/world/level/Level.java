// Stand-in for the Minecraft host: a flat world (stone below y 64, air above) with block entities and entities;
// block sets, particles and sounds are counted by kind instead of being drawn or played.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.AABB;

public abstract class Level implements BlockGetter {
    public final boolean f_46443_;
    public final RandomSource random = new RandomSource();
    public final RandomSource f_46441_ = random;
    private final MinecraftServer server;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final Map<BlockPos, BlockEntityTicker<BlockEntity>> tickers = new LinkedHashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    public final Map<String, Integer> blocksSet = new TreeMap<>(), particles = new TreeMap<>(), sounds = new TreeMap<>();

    protected Level(MinecraftServer server, boolean clientSide) {
        this.server = server;
        this.f_46443_ = clientSide;
    }

    public boolean isClientSide() { return f_46443_; }
    public MinecraftServer getServer() { return server; }
    /**
     * A new set is made on every call here, while Minecraft keeps one per level.
     */
    public DamageSources damageSources() { return new DamageSources(); }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : (pos.getY() < 64 ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }

    /**
     * Sets the state; when the block changes, the old block's onRemove runs (its block entity still
     * there), the old block entity goes and the new block's one is created with its ticker.
     */
    @SuppressWarnings("unchecked")
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // flags is ignored, and neither the new block's onPlace nor any neighbour update runs
        // here, while Minecraft does both.
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        blocks.put(pos, state);
        blocksSet.merge(state.getBlock().toString(), 1, Integer::sum);
        old.getBlock().m_6810_(old, this, pos, state, false);
        if (!old.is(state.getBlock())) {
            blockEntities.remove(pos);
            tickers.remove(pos);
            if (state.getBlock() instanceof BaseEntityBlock block) {
                BlockEntity be = block.m_142194_(pos, state);
                be.setLevel(this);
                blockEntities.put(pos, be);
                BlockEntityTicker<BlockEntity> ticker = block.m_142354_(this, state, (BlockEntityType<BlockEntity>) be.getType());
                if (ticker != null) tickers.put(pos, ticker);
            }
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, Block.UPDATE_ALL); }
    /**
     * Always leaves air, whereas Minecraft leaves the fluid of the old state, so a waterlogged
     * block turns to water; moving is ignored too.
     */
    public boolean removeBlock(BlockPos pos, boolean moving) { return setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState()); }

    /** Breaks the block: its drops, then its after-break hook, then removal. */
    public boolean destroyBlock(BlockPos pos, boolean drop) {
        // No break particles or sound are counted here, while Minecraft plays both as a level
        // event when a block is destroyed.
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (drop && this instanceof ServerLevel level) {
            state.getBlock().m_49635_(state, new LootParams.Builder(level)).forEach(s -> Block.m_49840_(this, pos, s));
            state.getBlock().m_213646_(state, level, pos, ItemStack.EMPTY, true);
        }
        return removeBlock(pos, false);
    }

    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return entities.stream().filter(e -> !e.isRemoved() && type.isInstance(e) && e.getBoundingBox().intersects(box)).map(type::cast).toList();
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        return getEntitiesOfClass(Entity.class, box).stream().filter(e -> e != except && filter.test(e)).toList();
    }

    /**
     * Player, position, volume and pitch are ignored; only the sound's name is counted.
     */
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.merge(sound.name(), 1, Integer::sum);
    }

    /** Clients would redraw the block; there is no client renderer here. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** Fluid ticks make water flow; fluids do not flow here. */
    public void scheduleTick(BlockPos pos, Block block, int delay) {
    }

    public BlockState m_8055_(BlockPos pos) { return getBlockState(pos); }
    public BlockEntity m_7702_(BlockPos pos) { return getBlockEntity(pos); }
    public boolean m_46597_(BlockPos pos, BlockState state) { return setBlockAndUpdate(pos, state); }
    public boolean m_7471_(BlockPos pos, boolean moving) { return removeBlock(pos, moving); }
    public boolean m_46859_(BlockPos pos) { return isEmptyBlock(pos); }
    public MinecraftServer m_7654_() { return getServer(); }
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return getEntitiesOfClass(type, box); }
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) { return getEntities(except, box, filter); }
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { playSound(player, pos, sound, source, volume, pitch); }
    public boolean m_5776_() { return isClientSide(); }
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) { sendBlockUpdated(pos, oldState, newState, flags); }
    public void m_186460_(BlockPos pos, Block block, int delay) { scheduleTick(pos, block, delay); }
    public DamageSources m_269111_() { return damageSources(); }
}
