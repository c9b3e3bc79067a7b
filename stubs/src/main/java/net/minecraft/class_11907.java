// Stand-in for Minecraft's InputWithModifiers (class_11907), so ElviFen runs without the game.
package net.minecraft;

public interface class_11907 { // InputWithModifiers
    int method_74232(); // modifiers (GLFW bits: 1 shift, 2 control)

    default boolean method_74239() { // hasShiftDown
        return (method_74232() & 1) != 0;
    }

    /**
     * Vanilla checks the Command bit (8) on macOS, but this stub always uses Control.
     */
    default boolean method_74240() { // hasControlDown
        return (method_74232() & 2) != 0;
    }
}
