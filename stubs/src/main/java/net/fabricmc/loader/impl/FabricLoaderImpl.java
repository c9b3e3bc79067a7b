// Stand-in for Fabric Loader's loader (mod discovery, entrypoints), so ElviFen runs without Fabric.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.MappingResolver;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.VersionParsingException;
import net.fabricmc.loader.api.metadata.ModMetadata;

/**
 * The mods are those whose {@code fabric.mod.json} is on the class path, plus {@code minecraft}
 * (the stand-in game, 1.21.10), {@code fabricloader} and {@code java}.
 */
public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    /** A discovered mod: its metadata, entrypoints by key and mixin config names. */
    public record Mod(String id, Version version, Map<String, List<String>> entrypoints, List<String> mixins)
            implements ModContainer, ModMetadata {
        @Override public ModMetadata getMetadata() { return this; }
        @Override public String getId() { return id; }
        @Override public Version getVersion() { return version; }
    }

    private final Map<String, Mod> mods = new LinkedHashMap<>();
    private final List<Throwable> failures = Collections.synchronizedList(new ArrayList<>());
    private Path gameDir = Path.of("run");

    private FabricLoaderImpl() {
        // The game version is fixed here, while Fabric Loader reads it from the game it runs.
        builtin("minecraft", "1.21.10");
        builtin("fabricloader", "0.17.3");
        builtin("java", System.getProperty("java.specification.version"));
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    Mod mod = read(JsonParser.parseReader(reader).getAsJsonObject());
                    mods.put(mod.id(), mod);
                }
            }
        } catch (IOException | VersionParsingException e) {
            throw new IllegalStateException("Could not read the mods' fabric.mod.json", e);
        }
    }

    private void builtin(String id, String version) {
        try {
            mods.put(id, new Mod(id, SimpleVersion.parse(version), Map.of(), List.of()));
        } catch (VersionParsingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Mod read(JsonObject json) throws VersionParsingException {
        Map<String, List<String>> entrypoints = new LinkedHashMap<>();
        if (json.has("entrypoints")) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("entrypoints").entrySet()) {
                List<String> classes = new ArrayList<>();
                for (JsonElement v : e.getValue().getAsJsonArray()) {
                    classes.add(v.isJsonObject() ? v.getAsJsonObject().get("value").getAsString() : v.getAsString());
                }
                entrypoints.put(e.getKey(), classes);
            }
        }
        List<String> mixins = new ArrayList<>();
        if (json.has("mixins")) {
            for (JsonElement v : json.getAsJsonArray("mixins")) {
                mixins.add(v.isJsonObject() ? v.getAsJsonObject().get("config").getAsString() : v.getAsString());
            }
        }
        return new Mod(json.get("id").getAsString(), SimpleVersion.parse(json.get("version").getAsString()),
            entrypoints, mixins);
    }

    public Collection<Mod> mods() {
        return mods.values();
    }

    /** Transformation failures kept by the agent; the game exits non-zero when there is any. */
    public List<Throwable> failures() {
        return failures;
    }

    public void setGameDir(Path dir) {
        gameDir = dir.toAbsolutePath().normalize();
    }

    /** Runs every mod's entrypoints under {@code key}, as Fabric does while the game starts. */
    public <T> void invokeEntrypoints(String key, Class<T> type, Consumer<T> call) {
        for (Mod mod : mods.values()) {
            for (String name : mod.entrypoints().getOrDefault(key, List.of())) {
                try {
                    // Each name must be a class with a no-argument constructor; Fabric Loader also
                    // accepts Class::member references, which fail here in Class.forName.
                    call.accept(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not create entrypoint " + name + " of " + mod.id(), e);
                }
            }
        }
    }

    @Override
    public boolean isModLoaded(String id) {
        return mods.containsKey(id);
    }

    @Override
    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }

    @Override
    public Collection<ModContainer> getAllMods() {
        return Collections.unmodifiableCollection(mods.values());
    }

    @Override
    public Path getConfigDir() {
        Path dir = gameDir.toAbsolutePath().resolve("config");
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Path getGameDir() {
        return gameDir.toAbsolutePath();
    }

    @Override
    public boolean isDevelopmentEnvironment() {
        return Boolean.getBoolean("fabric.development");
    }

    @Override
    public MappingResolver getMappingResolver() {
        // Names come back unchanged for every namespace, unlike Fabric Loader's resolver, which
        // maps between namespaces such as intermediary and named.
        return new MappingResolver() {
            @Override
            public String mapClassName(String namespace, String className) {
                return className;
            }

            @Override
            public String mapFieldName(String namespace, String owner, String name, String descriptor) {
                return name;
            }
        };
    }
}
