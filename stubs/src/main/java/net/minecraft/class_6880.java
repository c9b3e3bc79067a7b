// Stand-in for Minecraft's Holder (class_6880), so ElviFen runs without the game.
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> { // Holder
    T comp_349(); // value

    Optional<class_5321<T>> method_40230(); // unwrapKey

    /** A registered value with its key. */
    final class class_6883<T> implements class_6880<T> { // Reference
        private final class_5321<T> key;
        private final T value;

        public class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public T comp_349() { // value
            return this.value;
        }

        public Optional<class_5321<T>> method_40230() { // unwrapKey
            return Optional.of(this.key);
        }

        @Override
        public String toString() {
            return "Reference{" + this.key + "}";
        }
    }
}
