// Stand-in for Minecraft's TutorialToast (class_372), so ElviFen runs without the game.
package net.minecraft;

/**
 * Unlike vanilla, no icon or progress bar is drawn, and the message stays one unwrapped line.
 */
public class class_372 implements class_368 { // TutorialToast
    private static final class_2960 BACKGROUND_SPRITE = class_2960.method_60656("toast/tutorial");
    private final class_2561 title;
    private final int titleColor;
    private final class_2561 message;

    public class_372(class_327 font, class_2561 title, class_2561 message) {
        this.title = title;
        this.titleColor = 0xFF500050; // vanilla: title.copy().withColor(...)
        this.message = message;
    }

    @Override
    public void method_1986(class_332 guiGraphics, class_327 font, long visibilityTime) { // render
        guiGraphics.method_52706(class_10799.field_56883, BACKGROUND_SPRITE, 0, 0, 160, 32);
        guiGraphics.method_51439(font, this.title, 30, 7, this.titleColor, false);
        if (this.message != null) guiGraphics.method_51439(font, this.message, 30, 18, 0xFF000000, false);
    }
}
