// Stand-in for Minecraft's KeyboardHandler (class_309), so ElviFen runs without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_309 { // KeyboardHandler
    private final class_310 minecraft;
    /** Stand-in clipboard: every text given to setClipboard, in order. */
    public final List<String> clipboard = new ArrayList<>();

    public class_309(class_310 minecraft) {
        this.minecraft = minecraft;
    }

    public void method_1455(String text) { // setClipboard
        this.clipboard.add(text);
    }

    /** A key press as GLFW reports it: to the screen, or Escape pauses / E opens the inventory in a world. */
    public void method_1466(int key, int scancode, int modifiers) { // keyPress (action PRESS)
        class_3675.holdModifiers(modifiers);
        class_437 screen = this.minecraft.field_1755;
        if (screen != null) {
            screen.method_25404(new class_11908(key, scancode, modifiers));
        } else if (this.minecraft.field_1724 != null) { // in the world: the default key bindings
            if (key == 256) {
                this.minecraft.method_20539(false); // pauseGame
            } else if (key == 292) {
                this.minecraft.field_1705.method_53531().toggleOverlay(); // F3
            } else if (key == 69) {
                this.minecraft.method_1507(new class_490(this.minecraft.field_1724)); // keyInventory (E)
            } else if (key >= 49 && key <= 57) {
                this.minecraft.field_1724.method_31548().method_61496(key - 49); // keyHotbarSlots (1-9)
            }
        }
    }

    /** Typed characters go to the screen as CharacterEvents. */
    public void method_1457(int codepoint, int modifiers) { // charTyped
        if (this.minecraft.field_1755 != null) {
            this.minecraft.field_1755.method_25400(new class_11905(codepoint, modifiers));
        }
    }
}
