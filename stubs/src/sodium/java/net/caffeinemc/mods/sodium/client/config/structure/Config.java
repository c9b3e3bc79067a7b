// Stand-in for Sodium's Config (the registered options and their storage), so ElviFen runs without Sodium.
package net.caffeinemc.mods.sodium.client.config.structure;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.class_2960;

/** Applied values live in the options file; each option keeps a pending value until it is applied. */
public class Config {
    private final List<ModOptions> modOptions;
    private final Path file;

    public Config(List<ModOptions> modOptions, Path file) {
        this.modOptions = modOptions;
        this.file = file;
        try {
            if (Files.exists(file)) {
                JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                options().filter(o -> json.has(o.id.toString()))
                    .forEach(o -> o.load(json.get(o.id.toString()).getAsString()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public List<ModOptions> getModOptions() {
        return this.modOptions;
    }

    /** Makes the option's pending value the applied one and saves the options file. */
    public void applyOption(class_2960 id) {
        options().filter(o -> o.id.equals(id)).forEach(StatefulOption::apply);
        JsonObject json = new JsonObject();
        options().forEach(o -> json.addProperty(o.id.toString(), o.stored()));
        try {
            Files.writeString(this.file, json.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Drops every pending value: pending becomes the applied value again. */
    public void resetAllOptionsFromBindings() {
        options().forEach(StatefulOption::reset);
    }

    private Stream<StatefulOption<?>> options() {
        return this.modOptions.stream().flatMap(m -> m.pages().stream()).flatMap(p -> p.groups().stream())
            .flatMap(g -> g.options().stream()).filter(o -> o instanceof StatefulOption<?>).map(o -> (StatefulOption<?>) o);
    }
}
