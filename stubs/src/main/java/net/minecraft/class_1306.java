// Stand-in for Minecraft's HumanoidArm (class_1306), so ElviFen runs without the game.
package net.minecraft;

// Mojang constant names, since option dropdowns show Enum.name(); the mod names LEFT by its intermediary field.
public enum class_1306 { // HumanoidArm
    LEFT,
    RIGHT;

    public static final class_1306 field_6182 = LEFT; // LEFT
    public static final class_1306 field_6183 = RIGHT; // RIGHT

    public class_1306 method_5928() { // getOpposite
        return this == LEFT ? RIGHT : LEFT;
    }
}
