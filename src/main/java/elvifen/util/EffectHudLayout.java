/*
 * Supplies a fixed set of layout numbers: background size, icon size and offset, text offset, gap
 * and scale, row gap and margins. They are read once from a JSON resource bundled on the
 * classpath. Every public getter calls ensureLoaded first, so whichever getter runs first triggers
 * the read, and later calls return the cached static fields. A missing or unparsable resource
 * switches to built-in numbers, and nothing reloads or changes the values afterwards.
 */
package elvifen.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class EffectHudLayout {
    /**
     * Pretty printing only shapes serialized output, and this class only parses, so the builder
     * setting has no effect on reading.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String CONFIG_PATH = "assets/elvifen/effect_layout.json";

    /**
     * Once true, it stays true for the life of the class, so every later getter skips the read.
     */
    private static boolean loaded;
    private static int bgWidth;
    private static int bgHeight;
    private static int iconSize;
    private static int iconOffsetX;
    private static int iconOffsetY;
    private static int textOffsetX;
    private static int textOffsetY;
    private static int textGap;
    private static float textScale;
    private static int rowGap;
    private static int marginLeft;
    private static int marginBottom;

    private EffectHudLayout() {}

    public static int getBgWidth() {
        ensureLoaded();
        return bgWidth;
    }

    public static int getBgHeight() {
        ensureLoaded();
        return bgHeight;
    }

    public static int getIconSize() {
        ensureLoaded();
        return iconSize;
    }

    public static int getIconOffsetX() {
        ensureLoaded();
        return iconOffsetX;
    }

    public static int getIconOffsetY() {
        ensureLoaded();
        return iconOffsetY;
    }

    public static int getTextOffsetX() {
        ensureLoaded();
        return textOffsetX;
    }

    public static int getTextOffsetY() {
        ensureLoaded();
        return textOffsetY;
    }

    public static int getTextGap() {
        ensureLoaded();
        return textGap;
    }

    public static float getTextScale() {
        ensureLoaded();
        return textScale;
    }

    public static int getRowGap() {
        ensureLoaded();
        return rowGap;
    }

    public static int getMarginLeft() {
        ensureLoaded();
        return marginLeft;
    }

    public static int getMarginBottom() {
        ensureLoaded();
        return marginBottom;
    }

    private static void ensureLoaded() {
        if (loaded) {
            return;
        }
        // This is set before the read so that a missing or broken resource is not looked up again
        // on each getter call.
        loaded = true;
        LayoutConfig config = loadConfig();
        // Gson leaves any key missing from the JSON at Java's default of 0, not at the built-in
        // default below. For example, a file that omits textScale yields 0.0f, not 1.0f.
        if (config != null) {
            bgWidth = config.bgWidth;
            bgHeight = config.bgHeight;
            iconSize = config.iconSize;
            iconOffsetX = config.iconOffsetX;
            iconOffsetY = config.iconOffsetY;
            textOffsetX = config.textOffsetX;
            textOffsetY = config.textOffsetY;
            textGap = config.textGap;
            textScale = config.textScale;
            rowGap = config.rowGap;
            marginLeft = config.marginLeft;
            marginBottom = config.marginBottom;
        } else {
            // Built-in defaults when the layout resource is missing or unreadable
            bgWidth = 185;
            bgHeight = 55;
            iconSize = 18;
            iconOffsetX = 8;
            iconOffsetY = 8;
            textOffsetX = 0;
            textOffsetY = 0;
            textGap = 2;
            textScale = 1.0f;
            rowGap = 4;
            marginLeft = 4;
            marginBottom = 4;
        }
    }

    private static LayoutConfig loadConfig() {
        // The lookup goes through the class loader, so the path is relative to the classpath root
        // with no leading slash. Try-with-resources closes the stream and reader however the block
        // exits.
        try (InputStream stream = EffectHudLayout.class.getClassLoader().getResourceAsStream(CONFIG_PATH)) {
            if (stream == null) {
                return null;
            }
            try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                return GSON.fromJson(reader, LayoutConfig.class);
            }
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Gson target whose field names are the JSON keys. Gson skips unknown keys in the file.
     */
    @Environment(EnvType.CLIENT)
    private static final class LayoutConfig {
        int bgWidth;
        int bgHeight;
        int iconSize;
        int iconOffsetX;
        int iconOffsetY;
        int textOffsetX;
        int textOffsetY;
        int textGap;
        float textScale;
        int rowGap;
        int marginLeft;
        int marginBottom;
    }
}
