package elvifen.compat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1144;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_339;
import net.minecraft.class_437;

/**
 * Small screen helpers: showing screens, the current screen, the click sound and a screen's font.
 */
@Environment(EnvType.CLIENT)
public final class Ui {
    /** Set by {@link #showWithoutPopIn} and cleared by {@link #consumeSkipPopIn}. */
    private static boolean skipNextPopIn;

    private Ui() {}

    /** Install {@code s} as the client's current screen. */
    public static void show(class_437 s) {
        class_310.method_1551().method_1507(s);
    }

    /**
     * {@link #show} that also marks the next pop-in animation to be skipped (only when
     * {@code s} is non-null).
     */
    public static void showWithoutPopIn(class_437 s) {
        skipNextPopIn = s != null;
        show(s);
    }

    /** One-shot read of the skip-pop-in flag; clears it. */
    public static boolean consumeSkipPopIn() {
        boolean skip = skipNextPopIn;
        skipNextPopIn = false;
        return skip;
    }

    /** The client's current screen. */
    public static class_437 current() {
        return class_310.method_1551().field_1755;
    }

    /** Play the generic button-click sound through {@code soundManager}. */
    public static void click(class_1144 soundManager) {
        class_339.method_62888(soundManager);
    }

    /** A screen's text renderer. */
    public static class_327 font(class_437 screen) {
        return screen.method_64506();
    }
}
