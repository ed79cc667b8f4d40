// Stand-in for the Forge host: opens a menu on the server and its screen on the client.
package net.minecraftforge.network;

import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    private static int containerCounter;

    /**
     * The server menu comes from the provider; the client menu is built by the menu type from the
     * extra data, and the screen registered for that type is opened on it.
     */
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        player.closeContainer();
        AbstractContainerMenu menu = provider.m_7208_(++containerCounter, player.getInventory(), player);
        player.containerMenu = menu;
        FriendlyByteBuf buf = new FriendlyByteBuf();
        extraData.accept(buf);
        AbstractContainerMenu clientMenu = menu.getType().create(menu.containerId, player.getInventory(), buf);
        Minecraft.getInstance().setScreen(MenuScreens.create(menu.getType(), clientMenu, player.getInventory(), provider.m_5446_()));
    }
}
