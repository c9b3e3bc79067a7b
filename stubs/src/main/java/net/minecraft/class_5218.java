// Stand-in for Minecraft's LevelResource (class_5218), so ElviFen runs without the game.
package net.minecraft;

public class class_5218 {
    public static final class_5218 field_24188 = new class_5218("."); // ROOT
    private final String id; // id

    public class_5218(String id) {
        this.id = id;
    }

    // getId: the path inside the world folder
    public String id() {
        return this.id;
    }
}
