// Stand-in for Minecraft's ChatScreen (class_408), so ElviFen runs without the game.
package net.minecraft;

public class class_408 extends class_437 { // ChatScreen (the mod only tests for it; chat is not rebuilt)
    public class_408(String initial) {
        super(class_2561.method_43471("chat_screen.title"));
    }
}
