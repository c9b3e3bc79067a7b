// Stand-in for Minecraft's TranslatableContents (class_2588), so ElviFen runs without the game.
package net.minecraft;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Objects;

/** Resolves through Language on every use; %s and %n$s take the arguments (components as their text). */
public class class_2588 implements class_7417 { // TranslatableContents
    private final String key; // key
    private final String fallback; // fallback
    private final Object[] args; // args

    public class_2588(String key, String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    public String method_11022() { // getKey
        return this.key;
    }

    @Override
    public String text() {
        class_2477 language = class_2477.method_10517();
        String format = this.fallback != null ? language.method_48307(this.key, this.fallback) : language.method_4679(this.key);
        Object[] plain = new Object[this.args.length];
        for (int i = 0; i < plain.length; i++) {
            plain[i] = this.args[i] instanceof class_2561 c ? c.getString() : String.valueOf(this.args[i]);
        }
        try {
            return String.format(format, plain);
        } catch (IllegalFormatException e) {
            return format; // vanilla shows the untranslated format when it cannot apply the arguments
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2588 other && this.key.equals(other.key)
                && Objects.equals(this.fallback, other.fallback) && Arrays.equals(this.args, other.args);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.key, this.fallback, Arrays.hashCode(this.args));
    }
}
