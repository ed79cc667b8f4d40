// Stand-in for the Minecraft host: a chat text with one colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Component {
    private final String text;
    private ChatFormatting style;

    private Component(String text) { this.text = text; }

    public static Component literal(String text) { return new Component(text); }
    public static Component m_237113_(String text) { return literal(text); }

    /**
     * A second call replaces the colour here, whereas the game merges each formatting into the
     * style.
     */
    public Component withStyle(ChatFormatting style) {
        this.style = style;
        return this;
    }

    public Component m_130940_(ChatFormatting style) { return withStyle(style); }
    public String getString() { return text; }

    @Override
    public String toString() { return style == null ? text : "[" + style + "] " + text; }
}
