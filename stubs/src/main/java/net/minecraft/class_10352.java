// Stand-in for Minecraft's ContextMap (class_10352), so ElviFen runs without the game.
package net.minecraft;

import java.util.Map;

public class class_10352 { // ContextMap (key name -> value)
    private final Map<String, Object> params;

    public class_10352(Map<String, Object> params) {
        this.params = Map.copyOf(params);
    }

    public Object get(String key) { // getOptional
        return this.params.get(key);
    }
}
