// Stand-in for Minecraft's ChatFormatting: text colours.
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY, GRAY, GREEN, YELLOW, RED, GOLD, WHITE
}
