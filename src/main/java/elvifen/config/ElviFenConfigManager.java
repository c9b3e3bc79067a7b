/*
 * Keeps one config object, loaded lazily from elvifen.json in the loader's config directory and
 * written back as pretty-printed JSON. get() triggers load() on first use, and every accessor goes
 * through get(), so callers never see the null initial state. Each setter changes the in-memory
 * object and saves at once. The server and realm setters share the lastJoinWasRealm flag, so
 * whichever ran last decides what wasLastJoinRealm reports.
 */
package elvifen.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public final class ElviFenConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("elvifen.json");
    /**
     * Null until the first load(); each later load() replaces the whole object.
     */
    private static ElviFenConfig config;

    private ElviFenConfigManager() {
    }

    public static ElviFenConfig get() {
        if (config == null) {
            load();
        }
        return config;
    }

    public static void load() {
        ElviFenConfig loaded = null;
        boolean unreadable = false;
        if (Files.exists(CONFIG_PATH)) {
            try {
                String json = Files.readString(CONFIG_PATH);
                loaded = GSON.fromJson(json, ElviFenConfig.class);
            } catch (IOException | JsonParseException ignored) {
                // A read or parse failure marks the file unreadable and leaves loaded null, so
                // defaults are used below.
                unreadable = true;
            }
        }
        // A missing file, or JSON that Gson turns into null such as an empty file, also falls back
        // to defaults.
        config = loaded != null ? loaded : new ElviFenConfig();
        // An unreadable file is left as it is instead of being overwritten with defaults;
        // otherwise the result is written back, which creates the file on first run.
        if (!unreadable) {
            save();
        }
    }

    public static void save() {
        try {
            String json = GSON.toJson(get());
            // Write errors are ignored, so the in-memory values stay current even when the file is
            // not updated.
            Files.writeString(CONFIG_PATH, json);
        } catch (IOException ignored) {
        }
    }

    public static String getLastServerAddress() {
        return get().lastServerAddress;
    }

    public static void setLastServerAddress(String address) {
        ElviFenConfig cfg = get();
        // Null becomes an empty string, and clearing the realm flag makes wasLastJoinRealm report
        // false.
        cfg.lastServerAddress = address == null ? "" : address;
        cfg.lastJoinWasRealm = false;
        save();
    }

    public static boolean isRealmsHidden() {
        return get().hideRealms;
    }

    public static void setRealmsHidden(boolean hidden) {
        ElviFenConfig cfg = get();
        cfg.hideRealms = hidden;
        save();
    }

    public static long getLastRealmId() {
        return get().lastRealmId;
    }

    public static String getLastRealmName() {
        return get().lastRealmName;
    }

    public static boolean wasLastJoinRealm() {
        // A realm id of 0 counts as no realm, so the flag alone is not enough.
        return get().lastJoinWasRealm && get().lastRealmId != 0L;
    }

    public static void setLastRealm(long id, String name) {
        ElviFenConfig cfg = get();
        cfg.lastRealmId = id;
        cfg.lastRealmName = name == null ? "" : name;
        cfg.lastJoinWasRealm = true;
        save();
    }
}
