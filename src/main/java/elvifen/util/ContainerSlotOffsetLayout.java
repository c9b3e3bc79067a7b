package elvifen.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import elvifen.mixin.client.SlotAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1703;
import net.minecraft.class_1735;

/**
 * Per-slot container layout loaded from JSON, split by chest size (like
 * {@link CraftingSlotLayout}). The single chest and the double chest each get their own slot map:
 *
 * <ul>
 *   <li>3-row (single chest) &rarr; {@value #SINGLE_NAME}</li>
 *   <li>6-row (double chest) &rarr; {@value #DOUBLE_NAME}</li>
 * </ul>
 *
 * <p>An {@code "absolute"} file holds screen-relative slot positions as exported by the Slot Editor;
 * otherwise the entries are offsets added to the menu's existing slot positions.
 *
 * <p>Override files live at {@code config/elvifen/<name>} and win over the bundled resource.
 *
 * <p>Rows without an authored file derive their slot positions from the
 * {@link PanelGeometry}/{@link ChestRowGeometry} design coords.
 */
@Environment(EnvType.CLIENT)
public final class ContainerSlotOffsetLayout {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    public static final String SINGLE_NAME = "container_slot_offset.json";
    public static final String DOUBLE_NAME = "double_container_slot_offset.json";

    /** Per-size authored layout (global offset + per-slot entries). */
    @Environment(EnvType.CLIENT)
    private static final class Layout {
        boolean absolute;
        int offsetX;
        int offsetY;
        int[] slotOffsetX = new int[0];
        int[] slotOffsetY = new int[0];
        int slotEntries; // entries the file holds; ensureSlotSize pads the arrays past them with zeros

        /**
         * A missing or unreadable file yields an empty layout: not absolute, with zero offsets.
         */
        static Layout load(String filename) {
            Layout l = new Layout();
            OffsetConfig c = loadConfig(filename);
            if (c != null) {
                l.absolute = c.absolute;
                l.offsetX = c.offsetX;
                l.offsetY = c.offsetY;
                l.loadSlotOffsets(c.slots);
            }
            return l;
        }

        /** Strict index map: entry {@code i} is slot index {@code i}. */
        void loadSlotOffsets(List<SlotOffset> list) {
            // A null or empty list leaves slotEntries at 0 and the arrays empty, so no slot is set
            // absolutely.
            if (list == null || list.isEmpty()) return;
            int n = list.size();
            slotEntries = n;
            slotOffsetX = new int[n];
            slotOffsetY = new int[n];
            for (int i = 0; i < n; i++) {
                SlotOffset o = list.get(i);
                // A null entry leaves 0,0; in an absolute file that places the slot at 0,0.
                if (o != null) { slotOffsetX[i] = o.x; slotOffsetY[i] = o.y; }
            }
        }

        void ensureSlotSize(int n) {
            // Never shrinks; added length is zero-filled.
            if (slotOffsetX.length >= n) return;
            slotOffsetX = resize(slotOffsetX, n);
            slotOffsetY = resize(slotOffsetY, n);
        }

        static int[] resize(int[] old, int n) {
            int[] out = new int[n];
            System.arraycopy(old, 0, out, 0, Math.min(old.length, n));
            return out;
        }
    }

    private static Layout single;
    private static Layout doubleChest;

    private ContainerSlotOffsetLayout() {}

    /**
     * Apply the single-chest layout with no extra translation.
     */
    public static void applyToSlots(class_1703 menu) {
        applyToSlots(menu, 0, 0, ChestRowGeometry.BASE_ROWS);
    }

    /**
     * Apply the single-chest layout with {@code baseOffsetX/Y} added to every relatively
     * positioned slot.
     */
    public static void applyToSlots(class_1703 menu, int baseOffsetX, int baseOffsetY) {
        applyToSlots(menu, baseOffsetX, baseOffsetY, ChestRowGeometry.BASE_ROWS);
    }

    /** Apply the authored layout for a {@code rows}-row container. An absolute file sets slot
     *  positions directly; otherwise each slot is moved by the base offset, the global offset and its
     *  per-slot entry. Rows without an authored file (or composed copper rows) use
     *  {@link #applyDerived(class_1703, int)}. */
    public static void applyToSlots(class_1703 menu, int baseOffsetX, int baseOffsetY, int rows) {
        if (menu == null) return;
        // No authored file for these rows (or composed copper rows): derive the positions instead.
        if (!ChestRowGeometry.isAuthored(rows) || CopperChestVariant.isComposed(rows)) {
            applyDerived(menu, rows);
            return;
        }
        // Every authored row count other than DOUBLE_ROWS uses the single-chest layout.
        boolean dbl = rows == ChestRowGeometry.DOUBLE_ROWS;
        Layout l = layoutFor(dbl);
        int n = menu.field_7761.size();
        // Padding keeps slotOffsetX[i] in range for every menu slot; padded entries add 0.
        l.ensureSlotSize(n);
        for (int i = 0; i < n; i++) {
            class_1735 slot = menu.field_7761.get(i);
            SlotAccessor a = (SlotAccessor) slot;
            // Absolute positions apply only to entries the file holds. Later slots take the
            // relative branch, which for an exported file (offsets 0) adds just the base offset.
            if (l.absolute && i < l.slotEntries) {
                // The file holds absolute positions — set them directly (no base offset).
                a.elvifen$setX(l.slotOffsetX[i]);
                a.elvifen$setY(l.slotOffsetY[i]);
            } else {
                // Relative: add the base, global and per-slot offsets to the existing position.
                int addX = baseOffsetX + l.offsetX + l.slotOffsetX[i];
                int addY = baseOffsetY + l.offsetY + l.slotOffsetY[i];
                // Adds to the current position, so applying a relative layout twice to the same
                // menu shifts the slots twice.
                a.elvifen$setX(a.elvifen$getX() + addX);
                a.elvifen$setY(a.elvifen$getY() + addY);
            }
        }
    }

    /**
     * Fallback for rows without an authored file: derives a 9-column layout.
     */
    private static void applyDerived(class_1703 menu, int rows) {
        applyDerived(menu, PanelGeometry.BASE_COLS, rows);
    }

    /** Fallback for a {@code cols}×{@code rows} container with no authored file. Interior slots are
     *  laid out on a grid starting at {@link PanelGeometry#gridOriginX}; the player's inventory takes
     *  its positions from the single-chest layout, moved down by {@link ChestRowGeometry#shift}. */
    public static void applyDerived(class_1703 menu, int cols, int rows) {
        int invStart = cols * rows;     // index where the player's own inventory begins
        int gridX = PanelGeometry.gridOriginX(cols);
        int invDelta = ChestRowGeometry.shift(rows);
        for (int i = 0; i < menu.field_7761.size(); i++) {
            SlotAccessor a = (SlotAccessor) menu.field_7761.get(i);
            if (i < invStart) {
                // Example with cols 9: slot 10 is column 1, row 1, at gridX + COL_PITCH, GRID_Y +
                // ROW_PITCH.
                a.elvifen$setX(gridX + ChestRowGeometry.COL_PITCH * (i % cols));
                a.elvifen$setY(ChestRowGeometry.GRID_Y + ChestRowGeometry.ROW_PITCH * (i / cols));
            } else {
                // player slots follow the single chest's 27 interior entries in its layout
                int j = 27 + (i - invStart);
                // With no single-chest file, or one too short, player slots keep their current
                // positions.
                if (j < layoutFor(false).slotOffsetX.length) {
                    a.elvifen$setX(layoutFor(false).slotOffsetX[j]);
                    a.elvifen$setY(layoutFor(false).slotOffsetY[j] + invDelta);
                }
            }
        }
    }

    /** Drop the cached layouts (e.g. after the slot editor exports new positions), so the next
     *  container open re-reads the files without a restart. */
    public static void reload() {
        // The next layoutFor call reloads each file lazily.
        single = null;
        doubleChest = null;
    }

    private static Layout layoutFor(boolean dbl) {
        if (dbl) {
            if (doubleChest == null) doubleChest = Layout.load(DOUBLE_NAME);
            return doubleChest;
        }
        if (single == null) single = Layout.load(SINGLE_NAME);
        return single;
    }

    private static OffsetConfig loadConfig(String filename) {
        Path override = FabricLoader.getInstance().getConfigDir().resolve("elvifen").resolve(filename);
        // An unreadable or malformed override falls back to the bundled resource. A missing or
        // unreadable resource gives null.
        if (Files.exists(override)) {
            try {
                return GSON.fromJson(Files.readString(override, StandardCharsets.UTF_8), OffsetConfig.class);
            } catch (Exception ignored) {
                // unreadable override: fall back to the bundled resource
            }
        }
        String path = "assets/elvifen/" + filename;
        try (InputStream in = ContainerSlotOffsetLayout.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return null;
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return GSON.fromJson(r, OffsetConfig.class);
            }
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Gson fills these fields by name from the JSON keys, so renaming one stops existing files
     * from setting it.
     */
    @Environment(EnvType.CLIENT)
    private static final class OffsetConfig {
        boolean absolute;
        int offsetX;
        int offsetY;
        List<SlotOffset> slots;
    }

    /**
     * Field names must match the "x" and "y" keys that the slot editor writes.
     */
    @Environment(EnvType.CLIENT)
    private static final class SlotOffset {
        int x;
        int y;
    }
}
