/*
 * Registers an alchemy command tree on the Forge event bus. Its energy, addenergy and setenergy
 * branches read, add to or set the value held in the executing player's
 * PlayerEnergyProvider.PLAYER_ENERGY capability. Each executor takes the player from the command
 * source and turns away sources without one, returning 0. It then works through the capability,
 * reports the result in chat and sends a SyncEnergyPacket through ModMessages so the client's copy
 * matches the server's. The addenergy and setenergy branches take a non-negative integer argument
 * named amount.
 */
package com.example.examplemod.command;

import com.example.examplemod.ModMessages;
import com.example.examplemod.PlayerEnergyProvider;
import com.example.examplemod.network.SyncEnergyPacket;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Static subscriber on the FORGE bus, so onRegisterCommands runs each time RegisterCommandsEvent
 * is posted and no instance of this class is needed.
 */
@Mod.EventBusSubscriber(modid = "examplemod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DebugCommands {
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Each then() hangs a branch off the root and permission checks sit on each branch
        // separately, so energy is open to every source while addenergy and setenergy also require
        // level 2.
        dispatcher.register(Commands.m_82127_("alchemy")
                .then(Commands.m_82127_("energy")
                        .executes(context -> {
                            CommandSourceStack source = context.getSource();
                            
                            // A source with no player gets an error message and result 0 instead
                            // of 1; the same guard is repeated in each of the three executors.
                            if (source.m_230896_() == null) {
                                source.m_81352_(Component.m_237113_("Только игрок может использовать эту команду!"));
                                return 0;
                            }

                            Player player = source.m_230896_();
                            
                            // The sync packet is sent even though nothing changed, so this command
                            // also refreshes a client whose value is out of date; the instanceof
                            // check skips the send for a player that is not a ServerPlayer.
                            player.getCapability(PlayerEnergyProvider.PLAYER_ENERGY).ifPresent(energy -> {
                                int currentEnergy = energy.getEnergy();
                                player.m_213846_(Component.m_237113_("Ваша энергия: " + currentEnergy)
                                        .m_130940_(ChatFormatting.GREEN));

                                if (player instanceof ServerPlayer serverPlayer) {
                                    ModMessages.sendToClient(serverPlayer, new SyncEnergyPacket(currentEnergy));
                                }
                            });
                            
                            // The capability is looked up a second time only to report its
                            // absence; in that case nothing is synced and the command still
                            // returns 1.
                            if (!player.getCapability(PlayerEnergyProvider.PLAYER_ENERGY).isPresent()) {
                                player.m_213846_(Component.m_237113_("Energy capability not found!")
                                        .m_130940_(ChatFormatting.RED));
                            }

                            return 1;
                        }))
                // Adding or setting energy is for operators (level 2) alone.
                .then(Commands.m_82127_("addenergy")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.m_82129_("amount", IntegerArgumentType.integer(0))
                                .executes(context -> {
                                    CommandSourceStack source = context.getSource();
                                    
                                    if (source.m_230896_() == null) {
                                        source.m_81352_(Component.m_237113_("Только игрок может использовать эту команду!"));
                                        return 0;
                                    }

                                    Player player = source.m_230896_();
                                    // integer(0) has already rejected negative input, so amount is
                                    // 0 or more here; what happens to very large totals is left to
                                    // addEnergy.
                                    int amount = IntegerArgumentType.getInteger(context, "amount");
                                    
                                    player.getCapability(PlayerEnergyProvider.PLAYER_ENERGY).ifPresent(energy -> {
                                        energy.addEnergy(amount);
                                        // The value is read back after addEnergy instead of being
                                        // computed as old plus amount, so the chat line and the
                                        // packet show what the capability actually holds.
                                        int newEnergy = energy.getEnergy();
                                        player.m_213846_(Component.m_237113_("Добавлено " + amount + " энергии. Теперь: " + newEnergy)
                                                .m_130940_(ChatFormatting.GREEN));

                                        if (player instanceof ServerPlayer serverPlayer) {
                                            ModMessages.sendToClient(serverPlayer, new SyncEnergyPacket(newEnergy));
                                        }
                                    });
                                    
                                    // Returns 1 even when the capability is missing; then nothing
                                    // is added and, unlike the energy branch, no error line is
                                    // shown.
                                    return 1;
                                })))
                .then(Commands.m_82127_("setenergy")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.m_82129_("amount", IntegerArgumentType.integer(0))
                                .executes(context -> {
                                    CommandSourceStack source = context.getSource();
                                    
                                    if (source.m_230896_() == null) {
                                        source.m_81352_(Component.m_237113_("Только игрок может использовать эту команду!"));
                                        return 0;
                                    }

                                    Player player = source.m_230896_();
                                    int amount = IntegerArgumentType.getInteger(context, "amount");
                                    
                                    player.getCapability(PlayerEnergyProvider.PLAYER_ENERGY).ifPresent(energy -> {
                                        // Unlike addenergy, the message and the packet use the
                                        // requested amount rather than a value read back from the
                                        // capability.
                                        energy.setEnergy(amount);
                                        player.m_213846_(Component.m_237113_("Энергия установлена на " + amount)
                                                .m_130940_(ChatFormatting.GREEN));

                                        if (player instanceof ServerPlayer serverPlayer) {
                                            ModMessages.sendToClient(serverPlayer, new SyncEnergyPacket(amount));
                                        }
                                    });
                                    
                                    return 1;
                                })))
        );
    }
}
