// Stand-in for the Minecraft host: a numbered set of item slots.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    /** The block entity is still in its level and the player within 8 blocks of it. */
    static boolean stillValidBlockEntity(BlockEntity be, Player player) {
        return be.getLevel().getBlockEntity(be.getBlockPos()) == be
                && player.distanceToSqr(Vec3.atCenterOf(be.getBlockPos())) <= 64.0;
    }
}
