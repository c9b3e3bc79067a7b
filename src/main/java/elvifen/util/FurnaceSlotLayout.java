/*
 * Places the slots of a menu with at least 44 slots at absolute positions read from a bundled JSON
 * resource. It also passes that resource's arrow and flame offsets to FurnaceProgressLayout. On
 * its first call, applyFromResource loads and caches the config and logs one warning if it is
 * absent or invalid. It then hands the menu to applyFromConfig, which checks slot count and config
 * completeness before writing any position. The boolean result reports whether positions were
 * written.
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

@Environment(EnvType.CLIENT)
public final class FurnaceSlotLayout {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new Gson();
    private static final String CONFIG_PATH = "assets/elvifen/furnace_slots.json";

    private static SlotLayoutConfig cachedConfig;
    /**
     * Kept apart from cachedConfig so that a null result is remembered and the resource is neither
     * re-read nor warned about again.
     */
    private static boolean configLoaded = false;

    private FurnaceSlotLayout() {}

    public static boolean applyFromResource(class_1703 menu) {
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

        // These are pushed on every call before the slot checks, so the progress offsets update
        // even when applyFromConfig then returns false.
        if (cachedConfig.arrow != null) {
            FurnaceProgressLayout.setArrowOffset(cachedConfig.arrow.x, cachedConfig.arrow.y);
        }
        if (cachedConfig.flame != null) {
            FurnaceProgressLayout.setFlameOffset(cachedConfig.flame.x, cachedConfig.flame.y);
        }

        return applyFromConfig(menu, cachedConfig);
    }

    private static boolean applyFromConfig(class_1703 menu, SlotLayoutConfig config) {
        if (menu == null || config == null) {
            return false;
        }
        List<class_1735> slots = menu.field_7761;
        // Fewer than 44 slots is rejected. A longer list is accepted, and slots from index 44 on
        // are left untouched.
        if (slots.size() < 44) {
            LOGGER.warn("applyFromConfig: expected 44 slots, found {}", slots.size());
            return false;
        }

        // Every required section is checked before any slot moves, so an incomplete file leaves
        // the menu unchanged rather than half laid out. Extra list entries are ignored.
        if (config.craftingResult == null || config.crafting == null || config.crafting.size() < 2
                || config.mainInventory == null || config.mainInventory.size() < 27
                || config.hotbar == null || config.hotbar.size() < 9
                || config.armor == null || config.offhand == null) {
            LOGGER.warn("applyFromConfig: config incomplete");
            return false;
        }

        // Menu slots: 0-1 inputs, 2 result, 3-29 main inventory, 30-38 hotbar, 39-42 armor, 43 offhand
        setSlotPos(slots.get(2), config.craftingResult.x, config.craftingResult.y);
        setSlotPos(slots.get(0), config.crafting.get(0).x, config.crafting.get(0).y);
        setSlotPos(slots.get(1), config.crafting.get(1).x, config.crafting.get(1).y);

        // Main-inventory entry i goes to slot 3 + i, so entry 26 goes to slot 29. Hotbar entry i
        // goes to slot 30 + i, so entry 8 goes to slot 38.
        for (int i = 0; i < 27; i++) {
            SlotPos pos = config.mainInventory.get(i);
            setSlotPos(slots.get(3 + i), pos.x, pos.y);
        }
        for (int i = 0; i < 9; i++) {
            SlotPos pos = config.hotbar.get(i);
            setSlotPos(slots.get(30 + i), pos.x, pos.y);
        }

        setSlotPos(slots.get(39), config.armor.helmet.x, config.armor.helmet.y);
        setSlotPos(slots.get(40), config.armor.chest.x, config.armor.chest.y);
        setSlotPos(slots.get(41), config.armor.legs.x, config.armor.legs.y);
        setSlotPos(slots.get(42), config.armor.boots.x, config.armor.boots.y);
        setSlotPos(slots.get(43), config.offhand.x, config.offhand.y);
        return true;
    }

    private static SlotLayoutConfig loadConfig() {
        try (InputStream stream = FurnaceSlotLayout.class.getClassLoader().getResourceAsStream(CONFIG_PATH)) {
            if (stream == null) {
                return null;
            }
            try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                return GSON.fromJson(reader, SlotLayoutConfig.class);
            }
        } catch (IOException | JsonSyntaxException ignored) {
            return null;
        }
    }

    private static void setSlotPos(class_1735 slot, int x, int y) {
        SlotAccessor accessor = (SlotAccessor) slot;
        accessor.elvifen$setX(x);
        accessor.elvifen$setY(y);
    }

    @Environment(EnvType.CLIENT)
    private static final class SlotLayoutConfig {
        private List<SlotPos> crafting;
        /**
         * These two snake_case JSON keys map onto camelCase fields. Every other field uses its own
         * name as its key.
         */
        @SerializedName("crafting_result")
        private SlotPos craftingResult;
        @SerializedName("main_inventory")
        private List<SlotPos> mainInventory;
        private List<SlotPos> hotbar;
        private Armor armor;
        private SlotPos offhand;
        private SlotPos arrow;
        private SlotPos flame;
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
        private int x;
        private int y;
    }
}
