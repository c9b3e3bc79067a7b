// Stand-in for Iris's GuiUtil, so ElviFen's Shader Packs tab meets Iris without the mod.
package net.irisshaders.iris.gui;

import net.minecraft.class_332;

public final class GuiUtil {
    private GuiUtil() {}

    /** A dark panel with a light one-pixel border. */
    public static void drawPanel(class_332 guiGraphics, int x, int y, int width, int height) {
        guiGraphics.method_25294(x, y, x + width, y + height, 0xFFDEDEDE);
        guiGraphics.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, 0xE0000000);
    }
}
