// Stand-in for Minecraft's CursorTypes (class_11876), so ElviFen runs without the game.
package net.minecraft;

public class class_11876 { // CursorTypes
    public static final class_11875 field_62455 = new class_11875("pointing_hand"); // POINTING_HAND
}
