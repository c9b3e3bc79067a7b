// Stand-in for Minecraft's ARGB (class_9848), so ElviFen runs without the game.
package net.minecraft;

public class class_9848 { // ARGB
    public static int method_61334(int color) { // opaque
        return color | 0xFF000000;
    }
}
