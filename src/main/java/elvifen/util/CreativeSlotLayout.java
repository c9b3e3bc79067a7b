/*
 * Moves the slots of a class_1703 menu to X/Y positions listed in JSON resources on the class
 * path, matching slots to entries by index. applyFromResource places the menu's slots in order,
 * using either the normal file or the survival-tab file. applyPickerSlots places only the slots
 * that CreativeSlotUtil recognises as custom creative slots, using the normal file. Both read
 * through loadConfig, which keeps each parsed file in a static map keyed by path.
 */
package elvifen.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elvifen.mixin.client.SlotAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1703;
import net.minecraft.class_1735;

@Environment(EnvType.CLIENT)
public final class CreativeSlotLayout {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final String CONFIG_PATH = "assets/elvifen/creative_slots.json";
	private static final String SURVIVAL_CONFIG_PATH = "assets/elvifen/creative_survival_slots.json";
	/**
	 * Only successful parses are stored. A missing or unreadable resource leaves no entry, so each
	 * later call tries to read it again.
	 */
	private static final Map<String, SlotLayoutConfig> CACHED_CONFIGS = new HashMap<>();

	private CreativeSlotLayout() {
	}

	public static void applyFromResource(class_1703 menu, boolean survivalTab) {
		if (menu == null) {
			return;
		}
		String path = survivalTab ? SURVIVAL_CONFIG_PATH : CONFIG_PATH;
		SlotLayoutConfig config = loadConfig(path);
		if (config == null || config.slots == null || config.slots.isEmpty()) {
			return;
		}

		List<class_1735> slots = menu.field_7761;
		// Extra config entries or extra slots are ignored: with 46 slots and 54 entries, only
		// entries 0 to 45 are used.
		int limit = Math.min(slots.size(), config.slots.size());
		for (int i = 0; i < limit; i++) {
			SlotPos pos = config.slots.get(i);
			// A null entry, such as an explicit null in the JSON list, leaves that slot where it
			// already is.
			if (pos == null) {
				continue;
			}
			class_1735 slot = slots.get(i);
			SlotAccessor accessor = (SlotAccessor) slot;
			accessor.elvifen$setX(pos.x);
			accessor.elvifen$setY(pos.y);
		}
	}

	public static void applyPickerSlots(class_1703 menu) {
		if (menu == null) {
			return;
		}
		SlotLayoutConfig config = loadConfig(CONFIG_PATH);
		if (config == null || config.slots == null || config.slots.isEmpty()) {
			return;
		}

		// The filter keeps menu order, so config entry i goes to the i-th custom creative slot,
		// not to the i-th menu slot.
		List<class_1735> pickerSlots = new ArrayList<>();
		for (class_1735 slot : menu.field_7761) {
			if (CreativeSlotUtil.isCustomCreativeSlot(slot)) {
				pickerSlots.add(slot);
			}
		}

		int limit = Math.min(pickerSlots.size(), config.slots.size());
		for (int i = 0; i < limit; i++) {
			SlotPos pos = config.slots.get(i);
			if (pos == null) {
				continue;
			}
			class_1735 slot = pickerSlots.get(i);
			SlotAccessor accessor = (SlotAccessor) slot;
			accessor.elvifen$setX(pos.x);
			accessor.elvifen$setY(pos.y);
		}
	}

	private static SlotLayoutConfig loadConfig(String path) {
		SlotLayoutConfig cached = CACHED_CONFIGS.get(path);
		if (cached != null) {
			return cached;
		}
		try (InputStream stream = CreativeSlotLayout.class.getClassLoader().getResourceAsStream(path)) {
			if (stream == null) {
				return null;
			}
			try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
				SlotLayoutConfig config = GSON.fromJson(reader, SlotLayoutConfig.class);
				CACHED_CONFIGS.put(path, config);
				return config;
			}
		} catch (Exception ignored) {
			return null;
		}
	}

	@Environment(EnvType.CLIENT)
	private static final class SlotLayoutConfig {
		List<SlotPos> slots;
	}

	@Environment(EnvType.CLIENT)
	private static final class SlotPos {
		int x;
		int y;
	}
}
