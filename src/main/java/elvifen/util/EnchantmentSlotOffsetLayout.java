/*
 * Repositions the slots in a menu's field_7761 list in two stages each time applyToSlots runs.
 * First, if an optional slot-layout resource is present and the list is long enough,
 * applyInventoryLayout writes absolute x/y positions for input, lapis, main inventory, hotbar and,
 * when given, armor and offhand. Then every slot is shifted by a global offset plus its own
 * per-index offset, both taken from a second resource. Each resource is read lazily once and
 * cached in static fields, each behind its own loaded flag.
 */
package elvifen.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import elvifen.mixin.client.SlotAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1703;
import net.minecraft.class_1735;

@Environment(EnvType.CLIENT)
public final class EnchantmentSlotOffsetLayout {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String LAYOUT_PATH = "assets/elvifen/enchantment_slots.json";
    private static final String CONFIG_PATH = "assets/elvifen/enchantment_slot_offset.json";

    /**
     * Guards only the offset resource. layoutLoaded guards the slot-layout resource separately, so
     * either file can be present without the other.
     */
    private static boolean loaded;
    private static int offsetX;
    private static int offsetY;
    /**
     * Indexed by position in field_7761. These can be shorter than the menu until ensureSlotSize
     * pads them with zeros.
     */
    private static int[] slotOffsetX;
    private static int[] slotOffsetY;

    private static boolean layoutLoaded;
    private static SlotLayoutConfig layoutConfig;

    private EnchantmentSlotOffsetLayout() {}

    public static void applyToSlots(class_1703 menu) {
        ensureLoaded();
        if (menu == null) {
            return;
        }
        // Absolute positions must be written before the loop shifts them. Example: an input slot
        // placed at x 10, with offsetX 2 and a per-slot x of 3, ends at x 15.
        applyInventoryLayout(menu);
        int count = menu.field_7761.size();
        // After this call slotOffsetX[i] is in range for every loop index, and a slot with no
        // configured entry gets 0.
        ensureSlotSize(count);
        // Offsets are added on top of the slot's current position
        for (int i = 0; i < count; i++) {
            class_1735 slot = menu.field_7761.get(i);
            SlotAccessor accessor = (SlotAccessor) slot;
            // The shift is relative, so a slot that applyInventoryLayout does not reset moves
            // again on each further call.
            int dx = offsetX + slotOffsetX[i];
            int dy = offsetY + slotOffsetY[i];
            accessor.elvifen$setX(accessor.elvifen$getX() + dx);
            accessor.elvifen$setY(accessor.elvifen$getY() + dy);
        }
    }

    private static void ensureLoaded() {
        if (loaded) {
            return;
        }
        // This is set first, so a missing or bad file leaves zero offsets for the session instead
        // of being re-read on each call.
        loaded = true;
        OffsetConfig config = loadConfig();
        if (config != null) {
            offsetX = config.offsetX;
            offsetY = config.offsetY;
            loadSlotOffsets(config.slots);
        } else {
            offsetX = 0;
            offsetY = 0;
            slotOffsetX = new int[0];
            slotOffsetY = new int[0];
        }
    }

    private static void applyInventoryLayout(class_1703 menu) {
        // A null result is cached as well, so a missing layout file is looked up only once.
        if (!layoutLoaded) {
            layoutLoaded = true;
            layoutConfig = loadLayoutConfig();
        }
        if (layoutConfig == null) {
            return;
        }
        // Menu slots: 0 input, 1 lapis, 2-28 main inventory, 29-37 hotbar, 38-41 armor, 42 offhand
        int size = menu.field_7761.size();
        int inventoryStart = 2;
        int hotbarStart = 29;
        // With fewer than 38 slots the hotbar range 29-37 is incomplete, so no absolute positions
        // are written at all.
        if (size < 38) {
            return;
        }

        // Both lists must be full length before anything is written. Entries beyond 27 and 9 are
        // ignored, and a null entry leaves its slot in place.
        if (layoutConfig.mainInventory == null || layoutConfig.mainInventory.size() < 27) {
            return;
        }
        if (layoutConfig.hotbar == null || layoutConfig.hotbar.size() < 9) {
            return;
        }

        if (layoutConfig.input != null) {
            SlotAccessor accessor = (SlotAccessor) menu.field_7761.get(0);
            accessor.elvifen$setX(layoutConfig.input.x);
            accessor.elvifen$setY(layoutConfig.input.y);
        }
        if (layoutConfig.lapis != null) {
            SlotAccessor accessor = (SlotAccessor) menu.field_7761.get(1);
            accessor.elvifen$setX(layoutConfig.lapis.x);
            accessor.elvifen$setY(layoutConfig.lapis.y);
        }

        for (int i = 0; i < 27; i++) {
            SlotPos pos = layoutConfig.mainInventory.get(i);
            if (pos == null) {
                continue;
            }
            // Main-inventory entry i lands on slot 2 + i, so entry 26 is slot 28. Hotbar entry i
            // lands on 29 + i, so entry 8 is slot 37.
            SlotAccessor accessor = (SlotAccessor) menu.field_7761.get(inventoryStart + i);
            accessor.elvifen$setX(pos.x);
            accessor.elvifen$setY(pos.y);
        }
        for (int i = 0; i < 9; i++) {
            SlotPos pos = layoutConfig.hotbar.get(i);
            if (pos == null) {
                continue;
            }
            SlotAccessor accessor = (SlotAccessor) menu.field_7761.get(hotbarStart + i);
            accessor.elvifen$setX(pos.x);
            accessor.elvifen$setY(pos.y);
        }

        // Without an armor object the method stops here, so the offhand position is not written
        // even when it is configured.
        if (layoutConfig.armor == null) {
            return;
        }
        int armorStart = 38;
        int offhandStart = 42;
        // A menu of 38 to 42 slots keeps its inventory and hotbar positions but gets no armor or
        // offhand placement.
        if (size < 43) {
            return;
        }
        SlotPos helmet = layoutConfig.armor.helmet;
        SlotPos chest = layoutConfig.armor.chest;
        SlotPos legs = layoutConfig.armor.legs;
        SlotPos boots = layoutConfig.armor.boots;
        if (helmet != null) {
            SlotAccessor accessor = (SlotAccessor) menu.field_7761.get(armorStart);
            accessor.elvifen$setX(helmet.x);
            accessor.elvifen$setY(helmet.y);
        }
        if (chest != null) {
            SlotAccessor accessor = (SlotAccessor) menu.field_7761.get(armorStart + 1);
            accessor.elvifen$setX(chest.x);
            accessor.elvifen$setY(chest.y);
        }
        if (legs != null) {
            SlotAccessor accessor = (SlotAccessor) menu.field_7761.get(armorStart + 2);
            accessor.elvifen$setX(legs.x);
            accessor.elvifen$setY(legs.y);
        }
        if (boots != null) {
            SlotAccessor accessor = (SlotAccessor) menu.field_7761.get(armorStart + 3);
            accessor.elvifen$setX(boots.x);
            accessor.elvifen$setY(boots.y);
        }
        if (layoutConfig.offhand != null) {
            SlotAccessor accessor = (SlotAccessor) menu.field_7761.get(offhandStart);
            accessor.elvifen$setX(layoutConfig.offhand.x);
            accessor.elvifen$setY(layoutConfig.offhand.y);
        }
    }

    private static OffsetConfig loadConfig() {
        try (InputStream stream = EnchantmentSlotOffsetLayout.class.getClassLoader().getResourceAsStream(CONFIG_PATH)) {
            if (stream == null) {
                return null;
            }
            try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                return GSON.fromJson(reader, OffsetConfig.class);
            }
        } catch (Exception ignored) {
            return null;
        }
    }

    private static SlotLayoutConfig loadLayoutConfig() {
        try (InputStream stream = EnchantmentSlotOffsetLayout.class.getClassLoader().getResourceAsStream(LAYOUT_PATH)) {
            if (stream == null) {
                return null;
            }
            try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                return GSON.fromJson(reader, SlotLayoutConfig.class);
            }
        } catch (Exception ignored) {
            return null;
        }
    }

    @Environment(EnvType.CLIENT)
    private static final class OffsetConfig {
        int offsetX;
        int offsetY;
        List<Integer> reserved;
        /**
         * Entry i is the extra shift for slot i in field_7761.
         */
        List<SlotOffset> slots;
    }

    @Environment(EnvType.CLIENT)
    private static final class SlotLayoutConfig {
        SlotPos input;
        SlotPos lapis;
        Armor armor;
        List<SlotPos> mainInventory;
        List<SlotPos> hotbar;
        SlotPos offhand;
    }

    @Environment(EnvType.CLIENT)
    private static final class Armor {
        SlotPos helmet;
        SlotPos chest;
        SlotPos legs;
        SlotPos boots;
    }

    @Environment(EnvType.CLIENT)
    private static final class SlotOffset {
        int x;
        int y;
    }

    @Environment(EnvType.CLIENT)
    private static final class SlotPos {
        int x;
        int y;
    }

    /**
     * Copies the list into parallel arrays of equal length, and a null entry keeps the zero
     * default at its index. A null or empty list gives zero-length arrays, which ensureSlotSize
     * grows later.
     */
    private static void loadSlotOffsets(List<SlotOffset> slots) {
        if (slots == null || slots.isEmpty()) {
            slotOffsetX = new int[0];
            slotOffsetY = new int[0];
            return;
        }
        int size = slots.size();
        slotOffsetX = new int[size];
        slotOffsetY = new int[size];
        for (int i = 0; i < size; i++) {
            SlotOffset offset = slots.get(i);
            if (offset == null) {
                continue;
            }
            slotOffsetX[i] = offset.x;
            slotOffsetY[i] = offset.y;
        }
    }

    // Grows the per-slot offset arrays so every menu slot has an entry (missing ones are zero)
    private static void ensureSlotSize(int count) {
        // The arrays only grow. Entries configured beyond the menu's slot count stay in the
        // arrays, and the loop never reads them.
        if (slotOffsetX.length >= count) {
            return;
        }
        slotOffsetX = resize(slotOffsetX, count);
        slotOffsetY = resize(slotOffsetY, count);
    }

    /**
     * Returns a zero-filled array of the requested size with src's leading values copied. Example:
     * src {4, 5} with size 4 gives {4, 5, 0, 0}.
     */
    private static int[] resize(int[] src, int size) {
        int[] next = new int[size];
        int len = Math.min(src.length, size);
        System.arraycopy(src, 0, next, 0, len);
        return next;
    }
}
