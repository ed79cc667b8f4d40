// Stand-in for the Minecraft host: a named key binding that counts its presses.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) { this.name = name; }

    public String getName() { return name; }
    public void click() { clickCount++; }

    /** True once for each press not yet consumed. */
    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean m_90859_() { return consumeClick(); }
}
