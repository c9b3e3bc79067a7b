/*
 * Reads one JSON list of slot positions for the survival tab. It either applies the list by index
 * to a list of slots or returns single entries as {x, y} arrays, and getDestroySlotPos returns the
 * last entry. All three public methods share one config that is parsed on first use and cached.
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
import net.minecraft.class_1735;

@Environment(EnvType.CLIENT)
public final class CreativeSurvivalSlotLayout {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final String CONFIG_PATH = "assets/elvifen/creative_survival_slots.json";

	/**
	 * Stays null after a missing or unreadable resource, so the read is retried on the next call.
	 */
	private static SlotLayoutConfig cachedConfig;

	private CreativeSurvivalSlotLayout() {
	}

	public static void applyToSlots(List<class_1735> slots) {
		if (slots == null || slots.isEmpty()) {
			return;
		}
		SlotLayoutConfig config = loadConfig();
		if (config == null || config.slots == null || config.slots.isEmpty()) {
			return;
		}

		int configSize = config.slots.size();
		// With 46 slots and 47 entries, the branch below gives min(46, 46), so 46 slots are
		// placed. With 47 of each, all 47 entries are used, the last one included.
		int limit = Math.min(slots.size(), configSize);
		if (configSize > slots.size()) {
			limit = Math.min(slots.size(), configSize - 1);
		}
		for (int i = 0; i < limit; i++) {
			SlotPos pos = config.slots.get(i);
			if (pos == null) {
				continue;
			}
			class_1735 slot = slots.get(i);
			SlotAccessor accessor = (SlotAccessor) slot;
			accessor.elvifen$setX(pos.x);
			accessor.elvifen$setY(pos.y);
		}
	}

	public static int[] getSlotPos(int index) {
		SlotLayoutConfig config = loadConfig();
		if (config == null || config.slots == null) {
			return null;
		}
		// An index that is negative or past the end of the list returns null instead of throwing.
		if (index < 0 || index >= config.slots.size()) {
			return null;
		}
		SlotPos pos = config.slots.get(index);
		if (pos == null) {
			return null;
		}
		return new int[] { pos.x, pos.y };
	}

	public static int[] getDestroySlotPos() {
		SlotLayoutConfig config = loadConfig();
		if (config == null || config.slots == null || config.slots.isEmpty()) {
			return null;
		}
		// For a list of 47 entries, this reads index 46, the final one.
		SlotPos pos = config.slots.get(config.slots.size() - 1);
		if (pos == null) {
			return null;
		}
		return new int[] { pos.x, pos.y };
	}

	private static SlotLayoutConfig loadConfig() {
		if (cachedConfig != null) {
			return cachedConfig;
		}
		try (InputStream stream = CreativeSurvivalSlotLayout.class.getClassLoader().getResourceAsStream(CONFIG_PATH)) {
			if (stream == null) {
				return null;
			}
			try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
				cachedConfig = GSON.fromJson(reader, SlotLayoutConfig.class);
				return cachedConfig;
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
