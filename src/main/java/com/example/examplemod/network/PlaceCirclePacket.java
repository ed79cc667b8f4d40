package com.example.examplemod.network;

import com.example.examplemod.alchemy.AlchemyCircleStructure;
import com.example.examplemod.block.AlchemyCircleBlock;
import com.example.examplemod.block.ModBlocks;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server request to draw a circle on the face of the block the player looks at; it
 * carries no data, the server finds the face itself.
 */
public class PlaceCirclePacket {

    public PlaceCirclePacket(FriendlyByteBuf buf) {
    }

    public PlaceCirclePacket() {
    }

    public void encode(FriendlyByteBuf buf) {
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            // Reach 5, fluids not picked.
            HitResult hit = player.pick(5.0D, 0.0F, false);
            if (hit.getType() != HitResult.Type.BLOCK || !(hit instanceof BlockHitResult blockHit)) return;

            // The circle goes into the cell in front of the hit face and faces out of it.
            Direction face = blockHit.getDirection();
            BlockPos pos = blockHit.getBlockPos().relative(face);
            Level level = player.level();
            if (!level.getBlockState(pos).isAir()) return;

            level.setBlockAndUpdate(pos, ModBlocks.ALCHEMY_CIRCLE.get().defaultBlockState().setValue(AlchemyCircleBlock.FACING, face));
            AlchemyCircleStructure.placePieces(level, pos, face);
        });
        context.setPacketHandled(true);
    }
}
