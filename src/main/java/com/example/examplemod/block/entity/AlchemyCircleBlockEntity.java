/*
 * Keeps the state of one alchemy circle block: one stored item stack, an energy value, a level and
 * an effect radius that is either 0 or 1. On the server, tick draws a particle beam every 10 ticks
 * while energy is above zero, and the beam grows with that energy. getCirclePower combines the
 * stored stack's price with the energy, and getCostForLevel prices level upgrades on a growth
 * curve. Each setter marks the entity changed, and the same save output serves both disk storage
 * and the client sync tag and packet.
 */
package com.example.examplemod.block.entity;

import com.example.examplemod.PriceManager;
import com.example.examplemod.menu.AlchemyCircleMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AlchemyCircleBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * Starts as the shared empty stack; setItem stores the given stack as is.
     */
    private ItemStack storedItem = ItemStack.f_41583_;
    /**
     * Only toggleEffectRadius changes this in memory, and it switches between 0 and 1.
     */
    private int effectRadius = 0;

    // Energy system
    private int circleEnergy = 0;
    /**
     * Counts ticks between beam bursts; it is not saved, so it restarts from 0 after loading.
     */
    private int tickCounter = 0;

    public AlchemyCircleBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ALCHEMY_CIRCLE_BE.get(), pos, state);
    }

    // ================= TICK =================
    public void tick() {
        // Does nothing on the client or without energy, which makes the ServerLevel cast below
        // hold.
        if (f_58857_.m_5776_() || circleEnergy <= 0) return;

        tickCounter++;

        // Bursts come every 10 ticks, which is half a second at the normal 20 ticks per second.
        if (tickCounter >= 10) {
            tickCounter = 0;

            spawnEnergyBeam((ServerLevel) f_58857_, f_58858_, circleEnergy);
        }
    }

    public void dropItem(Level level, BlockPos pos) {
        if (!storedItem.m_41619_() && !level.f_46443_) {
            Containers.m_18992_(level,
                    pos.m_123341_() + 0.5,
                    pos.m_123342_() + 0.5,
                    pos.m_123343_() + 0.5,
                    storedItem);
        }
    }

    /**
     * Particle count grows by one per 5 energy (integer division) up to 100, and height by one
     * block per 30 energy up to 4 blocks. For example, energy 30 gives 26 particles over 2.0
     * blocks, while energy 100 gives 40 particles and 1 + 3.33 capped to 4.0 blocks.
     */
    private static void spawnEnergyBeam(ServerLevel level, BlockPos pos, int energy) {
        Vec3 center = Vec3.m_82528_(pos).m_82520_(0.5, 0.05, 0.5);

        // 💡 количество частиц зависит от энергии
        int count = Math.min(20 + energy / 5, 100);
        double height = Math.min(1.0 + energy / 30.0, 4.0);

        for (int i = 0; i < count; i++) {
            // The same random t sets both the height and the sideways spread, so particles near
            // the top scatter wider and the beam becomes a cone.
            double t = level.f_46441_.m_188500_();

            double y = center.f_82480_ + t * height;

            double spread = 0.1 + t * 0.15;

            double xOffset = (level.f_46441_.m_188500_() - 0.5) * spread;
            double zOffset = (level.f_46441_.m_188500_() - 0.5) * spread;

            level.m_8767_(
                    ParticleTypes.f_123746_,
                    center.f_82479_ + xOffset,
                    y,
                    center.f_82481_ + zOffset,
                    1,
                    0.01, 0.02, 0.01,
                    0.0
            );
        }
    }

    // ================= ITEM =================
    public ItemStack getItem() {
        return storedItem;
    }

    public void setItem(ItemStack item) {
        this.storedItem = item;
        m_6596_();
    }

    // ================= ENERGY =================
    public int getCircleEnergy() {
        return circleEnergy;
    }

    public void setCircleEnergy(int energy) {
        this.circleEnergy = Math.max(0, energy);
        m_6596_();
    }

    // ================= POWER =================
    public long getCirclePower() {
        // Returns 0 before the entity is in a level, because the price lookup needs the level.
        if (f_58857_ == null) return 0;
        // Power is price times stack size plus energy. For example, 3 items priced 50 with 20
        // energy give 170.
        long itemPower = storedItem.m_41619_()
                ? 0
                : PriceManager.getPrice(storedItem.m_41720_(), f_58857_) * storedItem.m_41613_();
        return itemPower + circleEnergy;
    }

    // ================= CIRCLE LEVEL =================
    private int circleLevel = 0;

    public int getCircleLevel() {
        return circleLevel;
    }

    public long getNextLevelCost() {
        return getCostForLevel(circleLevel + 1);
    }

    /**
     * Level 0 or below costs 100, and each higher level multiplies the cost by 2.5, truncated to a
     * whole number: 1→100, 2→250, 3→625, 4→1562.
     */
    public static long getCostForLevel(int level) {
        if (level <= 0) return 100L;
        return (long)(100 * Math.pow(2.5, level - 1));
    }

    /**
     * Adds the given amount with no bounds check, so a negative argument lowers the level.
     */
    public void addCircleLevel(int levels) {
        this.circleLevel += levels;
        m_6596_();
    }

    // ================= RADIUS =================
    public int getEffectRadius() {
        return effectRadius;
    }

    public void toggleEffectRadius() {
        // Any value other than 0, including a loaded one, becomes 0.
        this.effectRadius = (this.effectRadius == 0) ? 1 : 0;
        m_6596_();
    }

    // ================= GUI =================
    @Override
    public Component m_5446_() {
        return Component.m_237113_("Алхимический круг");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) {
        // The cast to ServerPlayer means this menu is expected to be opened only from the server.
        return new AlchemyCircleMenu(
                id,
                inv,
                this.f_58858_,
                AlchemyCircleMenu.getKnownCircles((ServerPlayer) player)
        );
    }

    // ================= NBT =================
    @Override
    protected void m_183515_(@NotNull CompoundTag tag) {
        super.m_183515_(tag);

        // An empty stack is left out of the tag, and loading treats a missing key as empty.
        if (!storedItem.m_41619_()) {
            tag.m_128365_("StoredItem", storedItem.m_41739_(new CompoundTag()));
        }

        tag.m_128405_("EffectRadius", effectRadius);
        tag.m_128405_("CircleEnergy", circleEnergy);
        tag.m_128405_("CircleLevel", circleLevel);
    }

    @Override
    public void m_142466_(@NotNull CompoundTag tag) {
        super.m_142466_(tag);

        // When the key is missing, the stack is reset to empty so an older stack does not stay
        // behind.
        if (tag.m_128441_("StoredItem")) {
            this.storedItem = ItemStack.m_41712_(tag.m_128469_("StoredItem"));
        } else {
            this.storedItem = ItemStack.f_41583_;
        }

        // A missing integer key loads as 0.
        this.effectRadius = tag.m_128451_("EffectRadius");
        this.circleEnergy = tag.m_128451_("CircleEnergy");
        this.circleLevel = tag.m_128451_("CircleLevel");
    }

    // ================= SYNC =================
    @Override
    public CompoundTag m_5995_() {
        // Reuses the full save output so the client receives the item, radius, energy and level.
        CompoundTag tag = new CompoundTag();
        this.m_183515_(tag);
        return tag;
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // The vanilla factory builds the packet from this entity's update tag, so it carries the
        // same data as m_5995_.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Nullable
    @Override
    public Packet m_58483_() {
        return getUpdatePacket();
    }
}
