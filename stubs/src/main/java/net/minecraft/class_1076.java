// Stand-in for Minecraft's LanguageManager (class_1076), so ElviFen runs without the game.
package net.minecraft;

import java.util.SortedMap;
import java.util.TreeMap;

public class class_1076 { // LanguageManager
    private final SortedMap<String, class_1077> field_5325 = new TreeMap<>(); // languages (a few, by code)
    private String field_5323; // currentCode

    public class_1076(String currentCode) {
        this.field_5325.put("de_de", new class_1077("Deutschland", "Deutsch"));
        this.field_5325.put("en_gb", new class_1077("UK", "English"));
        this.field_5325.put("en_us", new class_1077("US", "English"));
        this.field_5325.put("es_es", new class_1077("Espa\u00f1a", "Espa\u00f1ol"));
        this.field_5325.put("fr_fr", new class_1077("France", "Fran\u00e7ais"));
        this.field_5323 = currentCode;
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
