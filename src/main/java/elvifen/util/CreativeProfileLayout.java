/*
 * Holds eight integer offsets, an X and Y pair each for the doll, time, coordinates and biome
 * elements, read from a JSON resource on the class path. Every getter and setter first calls
 * ensureLoaded, so the first access of any kind triggers the single read, and later calls use the
 * static fields directly. Setters change only the in-memory values, and this class does not write
 * them back to the resource.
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
public final class CreativeProfileLayout {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final String CONFIG_PATH = "assets/elvifen/creative_profile.json";

	/**
	 * Set to true before the read, so a missing or broken resource is tried only once; the offsets
	 * then stay zero and the resource is not read again on each call.
	 */
	private static boolean loaded;
	private static int dollX;
	private static int dollY;
	private static int timeX;
	private static int timeY;
	private static int coordsX;
	private static int coordsY;
	private static int biomeX;
	private static int biomeY;

	private CreativeProfileLayout() {
	}

	public static int getDollOffsetX() {
		ensureLoaded();
		return dollX;
	}

	public static void setDollOffsetX(int value) {
		ensureLoaded();
		dollX = value;
	}

	public static int getDollOffsetY() {
		ensureLoaded();
		return dollY;
	}

	public static void setDollOffsetY(int value) {
		ensureLoaded();
		dollY = value;
	}

	public static int getTimeOffsetX() {
		ensureLoaded();
		return timeX;
	}

	public static void setTimeOffsetX(int value) {
		ensureLoaded();
		timeX = value;
	}

	public static int getTimeOffsetY() {
		ensureLoaded();
		return timeY;
	}

	public static void setTimeOffsetY(int value) {
		ensureLoaded();
		timeY = value;
	}

	public static int getCoordsOffsetX() {
		ensureLoaded();
		return coordsX;
	}

	public static void setCoordsOffsetX(int value) {
		ensureLoaded();
		coordsX = value;
	}

	public static int getCoordsOffsetY() {
		ensureLoaded();
		return coordsY;
	}

	public static void setCoordsOffsetY(int value) {
		ensureLoaded();
		coordsY = value;
	}

	public static int getBiomeOffsetX() {
		ensureLoaded();
		return biomeX;
	}

	public static void setBiomeOffsetX(int value) {
		ensureLoaded();
		biomeX = value;
	}

	public static int getBiomeOffsetY() {
		ensureLoaded();
		return biomeY;
	}

	public static void setBiomeOffsetY(int value) {
		ensureLoaded();
		biomeY = value;
	}

	private static void ensureLoaded() {
		if (loaded) {
			return;
		}
		loaded = true;
		ProfileConfig config = loadConfig();
		// loadConfig returns null when the resource is missing, fails to parse, or is empty, and
		// all offsets then fall back to zero. A key missing from the JSON leaves that field at
		// Gson's default of 0, so {"dollX": 5} gives dollX 5 and every other offset 0.
		if (config != null) {
			dollX = config.dollX;
			dollY = config.dollY;
			timeX = config.timeX;
			timeY = config.timeY;
			coordsX = config.coordsX;
			coordsY = config.coordsY;
			biomeX = config.biomeX;
			biomeY = config.biomeY;
		} else {
			dollX = 0;
			dollY = 0;
			timeX = 0;
			timeY = 0;
			coordsX = 0;
			coordsY = 0;
			biomeX = 0;
			biomeY = 0;
		}
	}

	private static ProfileConfig loadConfig() {
		try (InputStream stream = CreativeProfileLayout.class.getClassLoader().getResourceAsStream(CONFIG_PATH)) {
			if (stream == null) {
				return null;
			}
			try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
				return GSON.fromJson(reader, ProfileConfig.class);
			}
		} catch (Exception ignored) {
			// Any exception, including a JSON syntax error, is swallowed and reaches ensureLoaded
			// as null.
			return null;
		}
	}

	@Environment(EnvType.CLIENT)
	private static final class ProfileConfig {
		int dollX;
		int dollY;
		int timeX;
		int timeY;
		int coordsX;
		int coordsY;
		int biomeX;
		int biomeY;
	}
}
