// Stand-in for Minecraft's Component (class_2561), so ElviFen runs without the game.
package net.minecraft;

public interface class_2561 extends class_5348 { // Component
    class_7417 method_10851(); // getContents

    default class_5481 method_30937() { // getVisualOrderText
        // Built straight from the component's string, without going through Language's
        // getVisualOrder as vanilla does.
        return this::getString;
    }

    static class_5250 method_43470(String text) { // literal
        return new class_5250(new class_5250.Literal(text));
    }

    static class_5250 method_43473() { // empty
        return method_43470("");
    }

    static class_5250 method_43471(String key) { // translatable
        return new class_5250(new class_2588(key, null, new Object[0]));
    }

    static class_5250 method_43469(String key, Object... args) { // translatable
        return new class_5250(new class_2588(key, null, args));
    }

    static class_5250 method_48321(String key, String fallback) { // translatableWithFallback
        return new class_5250(new class_2588(key, fallback, new Object[0]));
    }

    static class_5250 method_48322(String key, String fallback, Object... args) { // translatableWithFallback
        return new class_5250(new class_2588(key, fallback, args));
    }
}
