package com.example.examplemod.menu;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.PlayerKnowledgeProvider;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Slotless menu of a circle block: its position and the circle ids the player knows, which the
 * screen turns into activation buttons.
 */
public class AlchemyCircleMenu extends AbstractContainerMenu {
    private final BlockPos pos;
    private final List<String> circles;

    public AlchemyCircleMenu(int id, Inventory inv, BlockPos pos, List<String> circles) {
        super(ExampleMod.ALCHEMY_CIRCLE_MENU.get(), id);
        this.pos = pos;
        this.circles = circles;
    }

    /**
     * Client side: reads what {@link #writeOpeningData} wrote, position first.
     */
    public AlchemyCircleMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        this(id, inv, buf.readBlockPos(), readCircles(buf));
    }

    private static List<String> readCircles(FriendlyByteBuf buf) {
        List<String> circles = new ArrayList<>();
        int count = buf.readInt();
        for (int i = 0; i < count; i++) {
            circles.add(buf.readUtf());
        }
        return circles;
    }

    public static void writeOpeningData(FriendlyByteBuf buf, BlockPos pos, List<String> circles) {
        buf.writeBlockPos(pos);
        buf.writeInt(circles.size());
        for (String circleId : circles) {
            buf.writeUtf(circleId);
        }
    }

    /**
     * A new list of the player's known circle ids; empty without the capability.
     */
    public static List<String> getKnownCircles(ServerPlayer player) {
        List<String> circles = new ArrayList<>();
        player.getCapability(PlayerKnowledgeProvider.PLAYER_KNOWLEDGE)
                .ifPresent(knowledge -> circles.addAll(knowledge.getKnownCircles()));
        return circles;
    }

    public BlockPos getPos() {
        return pos;
    }

    public List<String> getCircles() {
        return circles;
    }

    @Override
    public boolean stillValid(Player player) {
        // Within 8 blocks of the circle centre.
        return player.distanceToSqr(Vec3.atCenterOf(pos)) <= 64.0;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }
}
