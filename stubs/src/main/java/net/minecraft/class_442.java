// Stand-in for Minecraft's TitleScreen (class_442), so ElviFen runs without the game.
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_48321("narrator.screen.title", "Title Screen"));
    }

    /**
     * Empty here. Vanilla adds the main-menu buttons in init.
     */
    @Override
    protected void method_25426() { // init: ElviFen replaces the screen at HEAD
    }
}
