// Stand-in for Minecraft's ChunkStatus (class_2806), so ElviFen runs without the game.
package net.minecraft;

public class class_2806 { // ChunkStatus
    public static final class_2806 field_12798 = new class_2806("empty"); // EMPTY
    public static final class_2806 field_12803 = new class_2806("full"); // FULL
    private final String name;

    private class_2806(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
