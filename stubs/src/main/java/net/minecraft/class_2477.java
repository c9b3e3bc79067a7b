// Stand-in for Minecraft's Language (class_2477), so ElviFen runs without the game.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/** en_us, read from every assets/<namespace>/lang/en_us.json on the class path. */
public class class_2477 { // Language
    private static class_2477 instance;
    private final Map<String, String> storage; // key -> text

    private class_2477(Map<String, String> storage) {
        this.storage = storage;
    }

    public static synchronized class_2477 method_10517() { // getInstance
        if (instance == null) instance = new class_2477(loadClassPath());
        return instance;
    }

    public String method_4679(String key) { // getOrDefault
        return this.storage.getOrDefault(key, key);
    }

    public String method_48307(String key, String fallback) { // getOrDefault
        return this.storage.getOrDefault(key, fallback);
    }

    public class_5481 method_30934(class_5348 text) { // getVisualOrder
        return text::getString;
    }

    private static Map<String, String> loadClassPath() {
        Map<String, String> storage = new HashMap<>();
        try {
            // Every namespace's en_us file on the class path is merged, and a later file
            // overwrites a repeated key. Vanilla's default language reads only the game's own
            // en_us file.
            Enumeration<URL> roots = class_2477.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if (root.getProtocol().equals("file")) {
                    try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(Path.of(root.toURI()))) {
                        for (Path ns : namespaces) {
                            Path file = ns.resolve("lang/en_us.json");
                            if (Files.isRegularFile(file)) {
                                try (InputStream in = Files.newInputStream(file)) { read(in, storage); }
                            }
                        }
                    }
                } else if (root.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (JarEntry entry : java.util.Collections.list(jar.entries())) {
                        if (entry.getName().matches("assets/[^/]+/lang/en_us\\.json")) {
                            try (InputStream in = jar.getInputStream(entry)) { read(in, storage); }
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Could not read the language files", e);
        }
        return storage;
    }

    private static void read(InputStream in, Map<String, String> storage) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                // Values are stored as written. Vanilla's loader turns %d and %f style specifiers
                // into %s when reading.
                storage.put(e.getKey(), e.getValue().getAsString());
            }
        }
    }
}
