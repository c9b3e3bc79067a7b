// Stand-in for Minecraft's Tooltip (class_7919), so ElviFen runs without the game.
package net.minecraft;

public class class_7919 { // Tooltip
    final class_2561 field_41104; // message

    private class_7919(class_2561 message) {
        this.field_41104 = message;
    }

    public static class_7919 method_47407(class_2561 message) { // create
        return new class_7919(message);
    }
}
