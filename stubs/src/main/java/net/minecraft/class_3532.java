// Stand-in for Minecraft's Mth (class_3532), so ElviFen runs without the game.
package net.minecraft;

public class class_3532 { // Mth
    public static int method_15340(int value, int min, int max) { // clamp
        return Math.min(Math.max(value, min), max);
    }

    public static float method_15363(float value, float min, float max) { // clamp
        return value < min ? min : Math.min(value, max);
    }

    public static float method_15393(float degrees) { // wrapDegrees
        float f = degrees % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }
}
