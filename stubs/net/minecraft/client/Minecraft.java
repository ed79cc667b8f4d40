// Stand-in for the Minecraft host: the client, with its player, open screen, font, window and key mappings.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Player player, f_91074_;
    public Screen screen, f_91080_;
    public final Font font = new Font(), f_91062_ = font;
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private final Window window = new Window();

    public static Minecraft getInstance() { return INSTANCE; }
    public static Minecraft m_91087_() { return getInstance(); }
    public Window getWindow() { return window; }
    public Window m_91268_() { return getWindow(); }

    public void setPlayer(Player player) { this.player = f_91074_ = player; }

    /** Opens a screen (laid out for the scaled window) or, with null, closes the open one. */
    public void setScreen(Screen screen) {
        this.screen = f_91080_ = screen;
        if (screen != null) screen.init(this, window.m_85445_(), window.m_85446_());
    }

    public static class Window {
        public int m_85445_() { return 427; }
        public int m_85446_() { return 240; }
    }
}
