// Stand-in for the Minecraft host: records the strings drawn; a texture must be on the classpath.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public record Drawn(String text, int x, int y) {
    }

    public final List<Drawn> strings = new ArrayList<>();

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        strings.add(new Drawn(text, x, y));
        return x + font.m_92895_(text);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { return drawString(font, text, x, y, color, shadow); }
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { return drawString(font, text.getString(), x, y, color, shadow); }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        // This stub draws nothing and throws when the texture file is not on the classpath,
        // whereas the game draws its missing-texture pattern instead.
        if (GuiGraphics.class.getResource("/assets/" + texture.namespace() + "/" + texture.path()) == null) {
            throw new IllegalStateException("Missing texture " + texture);
        }
    }
}
