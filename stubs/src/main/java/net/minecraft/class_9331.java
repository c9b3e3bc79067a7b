// Stand-in for Minecraft's DataComponentType (class_9331), so ElviFen runs without the game.
package net.minecraft;

public final class class_9331<T> { // DataComponentType
    private final String name;

    public class_9331(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
