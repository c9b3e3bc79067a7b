package elvifen.compat;

import java.lang.reflect.Field;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Turns off Smooth Scroll's creative-screen smoothing, whose scissor mask clips the ElviFen
 * creative inventory, by setting its {@code creativeScreenSmoothness} setting to 0.
 *
 * <p>Fully reflective: a no-op when Smooth Scroll is absent or the field cannot be found.
 * Logs once when it actually changes the setting.
 */
@Environment(EnvType.CLIENT)
public final class SmoothScrollCompat {
    private static final Logger LOGGER = LoggerFactory.getLogger("elvifen");
    private static boolean resolveAttempted;
    private static Field smoothnessField;

    private SmoothScrollCompat() {}

    public static void disableCreativeScroll() {
        if (!resolveAttempted) {
            resolveAttempted = true;
            try {
                Class<?> cfg = Class.forName("smsk.smoothscroll.cfg.SmScCfg");
                smoothnessField = cfg.getField("creativeScreenSmoothness");
            } catch (ReflectiveOperationException ignored) {
                // Smooth Scroll absent — nothing to disable.
            }
        }
        if (smoothnessField == null) return;
        try {
            if (smoothnessField.getFloat(null) != 0.0F) {
                smoothnessField.setFloat(null, 0.0F);
                LOGGER.info("Disabled Smooth Scroll's creative screen animation: "
                        + "its vanilla-grid scissor mask clips the ElviFen creative inventory "
                        + "(ElviFen has its own glide)");
            }
        } catch (IllegalAccessException ignored) {
            // Not writable — leave the setting as it is.
        }
    }
}
