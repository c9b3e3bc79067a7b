// Stand-in for Minecraft's LanguageInfo (class_1077), so ElviFen runs without the game.
package net.minecraft;

public final class class_1077 { // LanguageInfo
    private final String region; // region
    private final String name; // name

    public class_1077(String region, String name) {
        this.region = region;
        this.name = name;
    }

    public class_2561 method_48271() { // toComponent: "name (region)"
        return class_2561.method_43470(this.name + " (" + this.region + ")");
    }
}
