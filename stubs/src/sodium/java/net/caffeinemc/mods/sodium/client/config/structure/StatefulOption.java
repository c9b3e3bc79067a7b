// Stand-in for Sodium's StatefulOption (an option with a value), so ElviFen runs without Sodium.
package net.caffeinemc.mods.sodium.client.config.structure;

import java.util.function.Function;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

/** {@code modifyValue} sets the pending value; {@code Config.applyOption} makes it the applied one. */
public abstract class StatefulOption<V> extends Option {
    private final Function<String, V> parser;
    private V applied;
    private V pending;

    StatefulOption(class_2960 id, class_2561 name, V value, Function<String, V> parser) {
        super(id, name);
        this.parser = parser;
        this.applied = value;
        this.pending = value;
    }

    public V getValidatedValue() {
        return this.pending;
    }

    public void modifyValue(V value) {
        this.pending = value;
    }

    void apply() {
        this.applied = this.pending;
    }

    void reset() {
        this.pending = this.applied;
    }

    void load(String stored) {
        this.applied = this.parser.apply(stored);
        this.pending = this.applied;
    }

    String stored() {
        return this.applied instanceof Enum<?> e ? e.name() : String.valueOf(this.applied);
    }
}
