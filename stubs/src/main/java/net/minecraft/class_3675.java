// Stand-in for Minecraft's InputConstants (class_3675), so ElviFen runs without the game.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_3675 { // InputConstants
    /** Stand-in for GLFW's key state: the GLFW key codes held down now (the keyboard and mouse handlers keep the modifier keys). */
    public static final Set<Integer> held = new HashSet<>();
    public static final class_306 field_16237 = new class_306(class_307.field_1668, -1); // UNKNOWN

    public static boolean method_15987(class_1041 window, int key) { // isKeyDown
        return held.contains(key);
    }

    /** GLFW's modifier bits of an input (1 Shift, 2 Control, 4 Alt, 8 Super) as the left modifier keys (340-343) held. */
    static void holdModifiers(int modifiers) {
        for (int bit = 0; bit < 4; bit++) {
            if ((modifiers >> bit & 1) != 0) held.add(340 + bit); else held.remove(340 + bit);
        }
    }

    /** A key from its saved name, e.g. "key.keyboard.w" or "key.mouse.left". */
    public static class_306 method_15981(String name) { // getKey
        for (class_307 type : class_307.values()) {
            for (int code = 0; code < 349; code++) {
                if (name.equals(type.field_1670 + "." + class_306.keyName(type, code))) {
                    return new class_306(type, code);
                }
            }
        }
        return field_16237;
    }

    public enum class_307 { // Type
        field_1668("key.keyboard"), // KEYSYM
        field_1672("key.mouse"); // MOUSE

        final String field_1670; // defaultPrefix

        class_307(String prefix) {
            this.field_1670 = prefix;
        }

        public class_306 method_1447(int code) { // getOrCreate
            return new class_306(this, code);
        }
    }

    public static final class class_306 { // Key
        private final class_307 field_1663; // type
        private final int field_1665; // value

        class_306(class_307 type, int value) {
            this.field_1663 = type;
            this.field_1665 = value;
        }

        public class_307 method_1442() { // getType
            return this.field_1663;
        }

        public int method_1444() { // getValue
            return this.field_1665;
        }

        public String method_1441() { // getName
            return this.field_1663.field_1670 + "." + keyName(this.field_1663, this.field_1665);
        }

        /** Translated name where the language has one, else the key's short name ("W", "left.shift"). */
        public class_2561 method_27445() { // getDisplayName
            String tail = keyName(this.field_1663, this.field_1665);
            return class_2561.method_48321(method_1441(), tail.length() == 1 ? tail.toUpperCase() : tail);
        }

        static String keyName(class_307 type, int code) {
            if (code < 0) return "unknown";
            if (type == class_307.field_1672) {
                return code == 0 ? "left" : code == 1 ? "right" : code == 2 ? "middle" : String.valueOf(code + 1);
            }
            if (code >= 65 && code <= 90 || code >= 48 && code <= 57) return String.valueOf((char) Character.toLowerCase(code));
            if (code >= 290 && code <= 314) return "f" + (code - 289);
            return switch (code) {
                case 32 -> "space";
                case 256 -> "escape";
                case 257 -> "enter";
                case 258 -> "tab";
                case 262 -> "right";
                case 263 -> "left";
                case 264 -> "down";
                case 265 -> "up";
                case 340 -> "left.shift";
                case 341 -> "left.control";
                case 342 -> "left.alt";
                case 344 -> "right.shift";
                case 345 -> "right.control";
                default -> "code." + code;
            };
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof class_306 k && k.field_1663 == this.field_1663 && k.field_1665 == this.field_1665;
        }

        @Override
        public int hashCode() {
            return this.field_1663.hashCode() * 31 + this.field_1665;
        }
    }
}
