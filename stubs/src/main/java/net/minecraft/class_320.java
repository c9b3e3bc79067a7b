// Stand-in for Minecraft's User (class_320), so ElviFen runs without the game.
package net.minecraft;

public class class_320 { // User
    private final String name;

    public class_320(String name) {
        this.name = name;
    }

    public String method_1676() { // getName
        return this.name;
    }
}
