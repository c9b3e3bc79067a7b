// Stand-in for Minecraft's KeyEvent (class_11908), so ElviFen runs without the game.
package net.minecraft;

// KeyEvent(key, scancode, modifiers), GLFW key codes
public record class_11908(int comp_4795, int comp_4796, int comp_4797) implements class_11907 {
    @Override
    public int method_74232() { // modifiers
        return this.comp_4797;
    }

    public boolean method_74231() { // isEscape
        return this.comp_4795 == 256;
    }
}
