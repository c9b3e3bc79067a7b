// Stand-in for Minecraft's LanguageManager (class_1076), so ElviFen runs without the game.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.stream.Stream;

public class class_1076 { // LanguageManager
    private final SortedMap<String, class_1077> field_5325 = new TreeMap<>(); // languages, by code
    private String field_5323; // currentCode

    /** The languages are the assets/<namespace>/lang/<code>.json files on the class path that name themselves. */
    public class_1076(String currentCode) {
        this.field_5323 = currentCode;
        try {
            // Vanilla rebuilds this list on every resource reload from the packs' metadata, while
            // this stub reads it once, from lang files on the class path.
            for (URL root : Collections.list(class_1076.class.getClassLoader().getResources("assets"))) {
                if (root.getProtocol().equals("file")) {
                    try (Stream<Path> files = Files.walk(Path.of(root.toURI()), 3)) {
                        for (Path file : (Iterable<Path>) files::iterator) {
                            if (file.getParent().getFileName().toString().equals("lang") && file.toString().endsWith(".json")) {
                                try (InputStream in = Files.newInputStream(file)) { read(file.getFileName().toString(), in); }
                            }
                        }
                    }
                } else if (root.getProtocol().equals("jar")) {
                    var jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (var entry : Collections.list(jar.entries())) {
                        if (entry.getName().matches("assets/[^/]+/lang/[^/]+\\.json")) {
                            try (InputStream in = jar.getInputStream(entry)) { read(entry.getName().substring(entry.getName().lastIndexOf('/') + 1), in); }
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Could not read the language files", e);
        }
    }

    private void read(String fileName, InputStream in) throws IOException {
        JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        if (json.has("language.name") && json.has("language.region")) {
            this.field_5325.put(fileName.substring(0, fileName.length() - 5),
                    new class_1077(json.get("language.region").getAsString(), json.get("language.name").getAsString()));
        }
    }

    /** Vanilla loads the selected language's texts here; the stand-in's Language only has en_us. */
    public void method_14491(class_3300 resourceManager) { // onResourceManagerReload
    }

    public void method_4667(String code) { // setSelected
        this.field_5323 = code;
    }

    public String method_4669() { // getSelected
        return this.field_5323;
    }

    public SortedMap<String, class_1077> method_4665() { // getLanguages
        return this.field_5325;
    }
}
