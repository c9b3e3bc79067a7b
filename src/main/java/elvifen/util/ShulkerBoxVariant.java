package elvifen.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1767;
import net.minecraft.class_2248;
import net.minecraft.class_2480;

/**
 * Records which shulker box dye colour is being drawn right now, so dyed
 * overrides can resolve by variant name ("base" for the undyed box).
 */
@Environment(EnvType.CLIENT)
public final class ShulkerBoxVariant {

    public static final String BASE = "base";

    private static volatile String current = BASE;

    private ShulkerBoxVariant() {}

    public static void recordFrom(class_2248 block) {
        current = block instanceof class_2480 box ? nameOf(box.method_10528()) : BASE;
    }

    /** Sets the active variant directly (a null colour means the base box). */
    public static void record(class_1767 color) {
        current = nameOf(color);
    }

    private static String nameOf(class_1767 color) {
        return color == null ? BASE : color.method_7792();
    }

    public static String current() {
        return current;
    }
}
