// Stand-in for Minecraft's GameRules (class_1928), so ElviFen runs without the game.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

// A few boolean rules, grouped by category as the rules screen lists them.
public class class_1928 {
    static final String[][] RULES = { // category, rule id, default
            {"player", "keepInventory", "false"}, {"player", "naturalRegeneration", "true"},
            {"mobs", "doMobSpawning", "true"}, {"mobs", "mobGriefing", "true"},
            {"updates", "doDaylightCycle", "true"}, {"updates", "doWeatherCycle", "true"}, {"updates", "doFireTick", "true"},
            {"drops", "doTileDrops", "true"}};
    private final Map<String, Boolean> values = new LinkedHashMap<>();

    public class_1928() {
        for (String[] rule : RULES) {
            this.values.put(rule[1], Boolean.parseBoolean(rule[2]));
        }
    }

    public boolean get(String rule) {
        return this.values.get(rule);
    }

    public void set(String rule, boolean value) {
        this.values.put(rule, value);
    }

    public Map<String, Boolean> values() {
        return this.values;
    }
}
