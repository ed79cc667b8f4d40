// Stand-in for the Minecraft host: chat colours.
package net.minecraft;

public enum ChatFormatting { GRAY, WHITE, GREEN, YELLOW, GOLD, RED, LIGHT_PURPLE }
