// Stand-in for Minecraft's CursorType (class_11875), so ElviFen runs without the game.
package net.minecraft;

public class class_11875 { // CursorType (only its name is kept)
    private final String name;

    public class_11875(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
