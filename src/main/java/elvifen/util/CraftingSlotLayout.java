/*
 * Moves a menu's 51 slots to pixel positions read once from a bundled JSON resource. The first
 * call to applyFromResource parses the file with Gson into nested holder classes and caches the
 * result in static state. Each call then checks the slot count and the config's completeness
 * before writing anything, and writes each position through the SlotAccessor mixin.
 */
package elvifen.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import elvifen.mixin.client.SlotAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1703;
import net.minecraft.class_1735;

import org.slf4j.Logger;

/**
 * Applies the per-slot pixel positions from {@code assets/elvifen/crafting_slots.json} to the
 * crafting menu slots. Coordinates are absolute screen-relative positions, set directly as the
 * slot's x / y.
 *
 * <p>Slot index order:
 * <ul>
 *   <li>0: result</li>
 *   <li>1..9: crafting grid</li>
 *   <li>10..36: main inventory</li>
 *   <li>37..45: hotbar</li>
 *   <li>46..49: armor head, chest, legs, feet</li>
 *   <li>50: offhand</li>
 * </ul>
 */
@Environment(EnvType.CLIENT)
public final class CraftingSlotLayout {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new Gson();
    private static final String CONFIG_PATH = "assets/elvifen/crafting_slots.json";

    /**
     * Holds the parsed config, or null when the file was missing or unreadable; it is only
     * meaningful once configLoaded is true.
     */
    private static SlotLayoutConfig cachedConfig;
    private static boolean configLoaded = false;

    private CraftingSlotLayout() {}

    /** Positions the given crafting-family menu's slots in place (no-op without a config file). */
    public static boolean applyFromResource(class_1703 menu) {
        // Loading happens once: a failed load is remembered, so later calls return false at once
        // without reading the resource again or repeating the warning.
        if (!configLoaded) {
            cachedConfig = loadConfig();
            configLoaded = true;
            if (cachedConfig == null) {
                LOGGER.warn("applyFromResource: missing or invalid {}", CONFIG_PATH);
            }
        }

        if (cachedConfig == null) {
            return false;
        }

        return applyFromConfig(menu, cachedConfig);
    }

    /**
     * Returns true only after all 51 slots have been positioned; any earlier exit leaves every
     * slot untouched.
     */
    private static boolean applyFromConfig(class_1703 menu, SlotLayoutConfig config) {
        if (menu == null || config == null) {
            return false;
        }

        List<class_1735> slots = menu.field_7761;
        // Only slots 0..50 are written, so a menu with more slots keeps its extra slots where they
        // were.
        if (slots.size() < 51) {
            LOGGER.warn("applyFromConfig: expected 51 slots, found {}", slots.size());
            return false;
        }

        // Lists may be longer than required, and only their leading 9, 27 or 9 entries are used.
        // Running every check before the first write keeps the layout from being half applied.
        if (config.craftingResult == null
            || config.crafting == null
            || config.crafting.size() < 9
            || config.mainInventory == null
            || config.mainInventory.size() < 27
            || config.hotbar == null
            || config.hotbar.size() < 9
            || config.armor == null
            || config.offhand == null) {
            LOGGER.warn("applyFromConfig: config incomplete");
            return false;
        }

        setSlotPos(slots.get(0), config.craftingResult.x, config.craftingResult.y);

        for (int i = 0; i < 9; i++) {
            SlotPos pos = config.crafting.get(i);
            setSlotPos(slots.get(1 + i), pos.x, pos.y);
        }

        // Entry i goes to slot 10 + i, so entry 0 lands on slot 10 and entry 26 on slot 36, just
        // before the hotbar.
        for (int i = 0; i < 27; i++) {
            SlotPos pos = config.mainInventory.get(i);
            setSlotPos(slots.get(10 + i), pos.x, pos.y);
        }

        // Hotbar entry 0 lands on slot 37 and entry 8 on slot 45.
        for (int i = 0; i < 9; i++) {
            SlotPos pos = config.hotbar.get(i);
            setSlotPos(slots.get(37 + i), pos.x, pos.y);
        }

        // armor slots: head, chest, legs, feet
        setSlotPos(slots.get(46), config.armor.helmet.x, config.armor.helmet.y);
        setSlotPos(slots.get(47), config.armor.chest.x, config.armor.chest.y);
        setSlotPos(slots.get(48), config.armor.legs.x, config.armor.legs.y);
        setSlotPos(slots.get(49), config.armor.boots.x, config.armor.boots.y);

        // Slot 50 is the last index the size check guarantees.
        setSlotPos(slots.get(50), config.offhand.x, config.offhand.y);

        return true;
    }

    // Reads the bundled resource; a missing or invalid file yields null (vanilla layout kept).
    private static SlotLayoutConfig loadConfig() {
        try {
            // Both the stream and the reader are closed by try-with-resources, even when parsing
            // throws.
            try (InputStream is = CraftingSlotLayout.class.getClassLoader()
                    .getResourceAsStream(CONFIG_PATH)) {
                if (is == null) {
                    return null;
                }
                try (InputStreamReader reader = new InputStreamReader(is, StandardCharsets.UTF_8)) {
                    // Gson matches JSON keys to field names, with the two snake_case keys mapped
                    // through SerializedName. A key that is absent leaves its field null, which
                    // applyFromConfig treats as an incomplete config.
                    return GSON.fromJson(reader, SlotLayoutConfig.class);
                }
            }
        } catch (IOException | JsonSyntaxException ignored) {
            return null;
        }
    }

    private static void setSlotPos(class_1735 slot, int x, int y) {
        // This cast works only because the SlotAccessor mixin is applied to the slot class. It
        // writes x and y directly, replacing the menu's own positions.
        SlotAccessor accessor = (SlotAccessor) slot;
        accessor.elvifen$setX(x);
        accessor.elvifen$setY(y);
    }

    @Environment(EnvType.CLIENT)
    private static final class SlotLayoutConfig {
        private List<SlotPos> crafting;
        @SerializedName("crafting_result")
        private SlotPos craftingResult;
        @SerializedName("main_inventory")
        private List<SlotPos> mainInventory;
        private List<SlotPos> hotbar;
        private Armor armor;
        private SlotPos offhand;
    }

    @Environment(EnvType.CLIENT)
    private static final class Armor {
        private SlotPos helmet;
        private SlotPos chest;
        private SlotPos legs;
        private SlotPos boots;
    }

    @Environment(EnvType.CLIENT)
    private static final class SlotPos {
        /**
         * A position that leaves out x or y keeps the int default of 0 for that coordinate.
         */
        private int x;
        private int y;
    }
}
