// Stand-in for Minecraft's SharedConstants (class_155), so ElviFen runs without the game.
package net.minecraft;

public class class_155 { // SharedConstants
    private static final class_6489 CURRENT_VERSION = new class_6489("1.21.10");

    public static class_6489 method_16673() { // getCurrentVersion
        return CURRENT_VERSION;
    }
}
