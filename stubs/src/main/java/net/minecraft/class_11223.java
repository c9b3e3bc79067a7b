// Stand-in for Minecraft's ContextualBarRenderer (class_11223), so ElviFen runs without the game.
package net.minecraft;

public interface class_11223 { // ContextualBarRenderer
    void method_70865(class_332 guiGraphics, class_9779 deltaTracker); // renderBackground

    void render(class_332 guiGraphics, class_9779 deltaTracker); // render

    default int method_70864(class_1041 window) { // left
        return (window.method_4486() - 182) / 2;
    }

    default int method_70867(class_1041 window) { // top
        return window.method_4502() - 24 - 5;
    }

    static void method_70866(class_332 guiGraphics, class_327 font, int level) { // renderExperienceLevel
        class_2561 text = class_2561.method_43469("gui.experience.level", level);
        int x = (guiGraphics.method_51421() - font.method_27525(text)) / 2;
        int y = guiGraphics.method_51443() - 24 - 9 - 2;
        guiGraphics.method_51439(font, text, x + 1, y, 0xFF000000, false);
        guiGraphics.method_51439(font, text, x - 1, y, 0xFF000000, false);
        guiGraphics.method_51439(font, text, x, y + 1, 0xFF000000, false);
        guiGraphics.method_51439(font, text, x, y - 1, 0xFF000000, false);
        guiGraphics.method_51439(font, text, x, y, 0xFF80FF20, false);
    }
}
