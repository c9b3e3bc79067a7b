/*
 * Positions and sizes a class_342 search box relative to a container screen, using offsets and
 * dimensions read once from a bundled JSON resource and cached in static fields. apply triggers
 * the lazy load before reading those fields. If the resource is missing or unparsable, the offsets
 * are zero, the width follows the container's image width and the height is 14.
 */
package elvifen.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import elvifen.mixin.client.AbstractContainerScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_342;

@Environment(EnvType.CLIENT)
public final class CreativeSearchBarLayout {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final String CONFIG_PATH = "assets/elvifen/creative_searchbar.json";

	private static boolean loaded;
	private static int offsetX;
	private static int offsetY;
	private static int width;
	private static int height;

	private CreativeSearchBarLayout() {
	}

	public static void apply(AbstractContainerScreenAccessor container, class_342 searchBox) {
		if (container == null || searchBox == null) {
			return;
		}
		ensureLoaded();

		int x = container.elvifen$getLeftPos();
		int y = container.elvifen$getTopPos();
		int w = width;
		int h = height;
		// A non-positive configured width falls back to the container's image width; for example,
		// width 0 with an image width of 195 gives 195.
		if (w <= 0) {
			w = container.elvifen$getImageWidth();
		}
		if (h <= 0) {
			h = 14;
		}

		// Offsets are added to the container's corner, so a leftPos of 100 with x 8 gives 108.
		searchBox.method_46421(x + offsetX);
		searchBox.method_46419(y + offsetY);
		searchBox.method_25358(Math.max(0, w));
		searchBox.method_53533(Math.max(0, h));
		searchBox.method_1862(true);
		searchBox.method_1858(true);
		searchBox.method_1888(true);
		searchBox.method_1856(true);
	}

	private static void ensureLoaded() {
		if (loaded) {
			return;
		}
		// Set before loading, so a failed load is not retried.
		loaded = true;
		SearchBarConfig config = loadConfig();
		if (config != null) {
			offsetX = config.x;
			offsetY = config.y;
			width = config.width;
			height = config.height;
		} else {
			offsetX = 0;
			offsetY = 0;
			width = 0;
			height = 14;
		}
	}

	private static SearchBarConfig loadConfig() {
		try (InputStream stream = CreativeSearchBarLayout.class.getClassLoader().getResourceAsStream(CONFIG_PATH)) {
			if (stream == null) {
				return null;
			}
			try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
				return GSON.fromJson(reader, SearchBarConfig.class);
			}
		} catch (Exception ignored) {
			return null;
		}
	}

	@Environment(EnvType.CLIENT)
	private static final class SearchBarConfig {
		int x;
		int y;
		int width;
		int height;
	}
}
