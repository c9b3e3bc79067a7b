/*
 * Holds x/y offsets for three entries plus a width and a height, read lazily from a bundled JSON
 * resource. On the first getter call, ensureLoaded fills two three-element arrays and two ints.
 * The getters then index or return those cached values. If the file is missing or unparsable, or
 * has fewer than three entries, every offset and both sizes are 0.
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
public final class EnchantmentEntryLayout {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String CONFIG_PATH = "assets/elvifen/enchantment_entry_offset.json";

    private static boolean loaded;
    private static int[] entryOffsetX;
    private static int[] entryOffsetY;
    private static int width;
    private static int height;

    private EnchantmentEntryLayout() {}

    /**
     * Returns 0 for any index outside 0..2, such as getOffsetX(3) or getOffsetX(-1). Both branches
     * of ensureLoaded build arrays of exactly three values.
     */
    public static int getOffsetX(int index) {
        ensureLoaded();
        if (index < 0 || index >= entryOffsetX.length) {
            return 0;
        }
        return entryOffsetX[index];
    }

    public static int getOffsetY(int index) {
        ensureLoaded();
        if (index < 0 || index >= entryOffsetY.length) {
            return 0;
        }
        return entryOffsetY[index];
    }

    public static int getWidthOverride() {
        ensureLoaded();
        return width;
    }

    public static int getHeightOverride() {
        ensureLoaded();
        return height;
    }

    private static void ensureLoaded() {
        if (loaded) {
            return;
        }
        // This is set before the read, so a failed load falls back to zeros once and is not
        // retried.
        loaded = true;
        EntryConfig config = loadConfig();
        // Only the first three entries are used; fewer means the config is ignored
        if (config == null || config.entries == null || config.entries.length < 3) {
            entryOffsetX = new int[] {0, 0, 0};
            entryOffsetY = new int[] {0, 0, 0};
            width = 0;
            height = 0;
            return;
        }
        // Entries past the third are ignored. A five-entry array uses only indices 0, 1 and 2.
        entryOffsetX = new int[] {config.entries[0].x, config.entries[1].x, config.entries[2].x};
        entryOffsetY = new int[] {config.entries[0].y, config.entries[1].y, config.entries[2].y};
        width = config.width;
        height = config.height;
    }

    private static EntryConfig loadConfig() {
        try (InputStream stream = EnchantmentEntryLayout.class.getClassLoader().getResourceAsStream(CONFIG_PATH)) {
            if (stream == null) {
                return null;
            }
            try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                return GSON.fromJson(reader, EntryConfig.class);
            }
        } catch (Exception ignored) {
            return null;
        }
    }

    @Environment(EnvType.CLIENT)
    private static final class EntryConfig {
        /**
         * Bound from a JSON array of objects that have x and y keys.
         */
        EntryOffset[] entries;
        int width;
        int height;
    }

    @Environment(EnvType.CLIENT)
    private static final class EntryOffset {
        int x;
        int y;
    }
}
