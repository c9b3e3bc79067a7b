// Stand-in for Minecraft's DebugScreenOverlay (class_340), so ElviFen runs without the game.
package net.minecraft;

public class class_340 { // DebugScreenOverlay
    private final class_310 field_2079; // minecraft
    private boolean renderDebug;

    public class_340(class_310 minecraft) {
        this.field_2079 = minecraft;
    }

    public boolean method_53536() { // showDebugScreen
        return this.renderDebug;
    }

    public void toggleOverlay() { // toggleOverlay (F3)
        this.renderDebug = !this.renderDebug;
    }

    /** The version line and the player's block position, top left. */
    public void method_1846(class_332 guiGraphics) { // render
        class_327 font = this.field_2079.field_1772;
        guiGraphics.method_25303(font, "Minecraft 1.21.10", 2, 2, 0xFFE0E0E0);
        class_1657 player = this.field_2079.field_1724;
        if (player != null) {
            class_2338 pos = player.method_24515();
            guiGraphics.method_25303(font, "Block: " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260(), 2, 2 + font.field_2000, 0xFFE0E0E0);
        }
    }
}
