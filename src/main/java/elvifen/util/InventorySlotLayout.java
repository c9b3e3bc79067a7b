/*
 * Moves the first 46 entries of a menu's slot list to new screen coordinates, writing each x and y
 * through the SlotAccessor mixin interface. The positions come either from anchor points passed by
 * the caller, which are spread into grids with fixed pixel steps, or from a JSON resource that
 * Gson parses into the nested config classes below. Both paths use the same index order: the
 * result slot, four crafting cells, four armor slots, 27 main slots, nine hotbar slots, then
 * offhand.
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
 * Positions the 46 player inventory menu slots, either from explicit coordinates
 * or from the bundled JSON layout resource.
 */
@Environment(EnvType.CLIENT)
public final class InventorySlotLayout {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new Gson();
    private static final String CONFIG_PATH = "assets/elvifen/inventory_slots.json";
    /**
     * Holds the parsed resource, or null if it was absent or unreadable; configLoaded ensures this
     * is decided once, so a failed load is not retried.
     */
    private static SlotLayoutConfig cachedConfig;
    private static boolean configLoaded = false;

    private InventorySlotLayout() {
    }

    /**
     * Each group is laid out from its own anchor, so groups can be moved independently while
     * keeping their internal grid shape.
     */
    public static void adjustSlots(class_1703 menu, int armorX, int armorY, int craftX, int craftY,
                                   int resultX, int resultY, int offhandX, int offhandY,
                                   int mainX, int mainY, int hotbarX, int hotbarY,
                                   int slotSpacing) {
        if (menu == null) return;
        List<class_1735> slots = menu.field_7761;
        // Slots 0 through 45 are indexed directly below, so a shorter list would throw; fewer
        // slots leave every position unchanged.
        if (slots.size() < 46) {
            LOGGER.warn("adjustSlots: expected 46 slots, found {}", slots.size());
            return;
        }

        setSlotPos(slots.get(0), resultX, resultY);

        // The crafting cells form a 2x2 grid with an 18-pixel column step and a 19-pixel row step,
        // e.g. slot 4 lands at (craftX + 18, craftY + 19).
        setSlotPos(slots.get(1), craftX, craftY);
        setSlotPos(slots.get(2), craftX + 18, craftY);
        setSlotPos(slots.get(3), craftX, craftY + 19);
        setSlotPos(slots.get(4), craftX + 18, craftY + 19);

        // Armor slots 5 to 8 stack vertically 20 pixels apart, so slot 8 lands at armorY + 60.
        for (int i = 0; i < 4; i++) {
            setSlotPos(slots.get(5 + i), armorX, armorY + i * 20);
        }

        // Main slots fill a 9-wide grid row by row with a 19-pixel step; for i = 13, row 1 and
        // column 4 give (mainX + 76, mainY + 19).
        for (int i = 0; i < 27; i++) {
            int row = i / 9;
            int col = i % 9;
            setSlotPos(slots.get(9 + i), mainX + col * 19, mainY + row * 19);
        }

        // The hotbar is a single row of slots 36 to 44, also 19 pixels apart.
        for (int i = 0; i < 9; i++) {
            setSlotPos(slots.get(36 + i), hotbarX + i * 19, hotbarY);
        }

        setSlotPos(slots.get(45), offhandX, offhandY);
    }

    /**
     * Loads and caches the resource on the first call only; it returns false when the config is
     * missing, invalid or incomplete, or when the menu cannot be laid out.
     */
    public static boolean applyFromResource(class_1703 menu) {
        if (!configLoaded) {
            cachedConfig = loadConfig();
            configLoaded = true;
            if (cachedConfig == null) {
                LOGGER.warn("applyFromResource: missing or invalid {}", CONFIG_PATH);
            }
        }
        if (cachedConfig == null) return false;
        return applyFromConfig(menu, cachedConfig);
    }

    private static boolean applyFromConfig(class_1703 menu, SlotLayoutConfig config) {
        if (menu == null || config == null) {
            return false;
        }
        List<class_1735> slots = menu.field_7761;
        if (slots.size() < 46) {
            LOGGER.warn("applyFromConfig: expected 46 slots, found {}", slots.size());
            return false;
        }
        // The lists must have at least as many entries as are read below; extra entries are
        // ignored, and this check runs before any slot is moved.
        if (config.craftingResult == null || config.crafting == null || config.crafting.size() < 4
                || config.armor == null || config.mainInventory == null || config.mainInventory.size() < 27
                || config.hotbar == null || config.hotbar.size() < 9 || config.offhand == null) {
            LOGGER.warn("applyFromConfig: config incomplete");
            return false;
        }

        setSlotPos(slots.get(0), config.craftingResult.x, config.craftingResult.y);

        setSlotPos(slots.get(1), config.crafting.get(0).x, config.crafting.get(0).y);
        setSlotPos(slots.get(2), config.crafting.get(1).x, config.crafting.get(1).y);
        setSlotPos(slots.get(3), config.crafting.get(2).x, config.crafting.get(2).y);
        setSlotPos(slots.get(4), config.crafting.get(3).x, config.crafting.get(3).y);

        // Armor entries map by name to slots 5 to 8 in the order helmet, chest, legs, boots.
        setSlotPos(slots.get(5), config.armor.helmet.x, config.armor.helmet.y);
        setSlotPos(slots.get(6), config.armor.chest.x, config.armor.chest.y);
        setSlotPos(slots.get(7), config.armor.legs.x, config.armor.legs.y);
        setSlotPos(slots.get(8), config.armor.boots.x, config.armor.boots.y);

        // List order determines placement: entry i of main_inventory goes to slot 9 + i, and entry
        // i of hotbar to slot 36 + i.
        for (int i = 0; i < 27; i++) {
            SlotPos pos = config.mainInventory.get(i);
            setSlotPos(slots.get(9 + i), pos.x, pos.y);
        }

        for (int i = 0; i < 9; i++) {
            SlotPos pos = config.hotbar.get(i);
            setSlotPos(slots.get(36 + i), pos.x, pos.y);
        }

        setSlotPos(slots.get(45), config.offhand.x, config.offhand.y);
        return true;
    }

    /**
     * Finds the resource through the class loader and decodes it as UTF-8; an absent resource, an
     * I/O error or malformed JSON all yield null.
     */
    private static SlotLayoutConfig loadConfig() {
        try (InputStream stream = InventorySlotLayout.class.getClassLoader().getResourceAsStream(CONFIG_PATH)) {
            if (stream == null) {
                return null;
            }
            try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                // Gson fills fields by name; crafting_result and main_inventory use the snake_case
                // keys given by @SerializedName, and keys absent from the JSON leave their fields
                // null.
                return GSON.fromJson(reader, SlotLayoutConfig.class);
            }
        } catch (IOException | JsonSyntaxException ignored) {
            return null;
        }
    }

    /**
     * The cast succeeds only when the slot class carries the SlotAccessor mixin.
     */
    private static void setSlotPos(class_1735 slot, int x, int y) {
        SlotAccessor accessor = (SlotAccessor) slot;
        accessor.elvifen$setX(x);
        accessor.elvifen$setY(y);
    }

    @Environment(EnvType.CLIENT)
    private static final class SlotLayoutConfig {
        private Armor armor;
        private List<SlotPos> crafting;
        @SerializedName("crafting_result")
        private SlotPos craftingResult;
        @SerializedName("main_inventory")
        private List<SlotPos> mainInventory;
        private List<SlotPos> hotbar;
        private SlotPos offhand;
    }

    @Environment(EnvType.CLIENT)
    private static final class Armor {
        private SlotPos helmet;
        private SlotPos chest;
        private SlotPos legs;
        private SlotPos boots;
    }

    /**
     * A missing x or y in the JSON leaves the value at the int default of 0.
     */
    @Environment(EnvType.CLIENT)
    private static final class SlotPos {
        private int x;
        private int y;
    }
}
