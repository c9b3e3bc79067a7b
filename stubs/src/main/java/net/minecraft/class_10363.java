// Stand-in for Minecraft's SlotDisplayContext (class_10363), so ElviFen runs without the game.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_10363 { // SlotDisplayContext
    public static class_10352 method_65008(class_1937 level) { // fromLevel
        Map<String, Object> params = new HashMap<>();
        // Vanilla also adds the level's fuel values and needs a level; here a null level gives an
        // empty map.
        if (level != null) params.put("registries", level.method_30349());
        return new class_10352(params);
    }
}
