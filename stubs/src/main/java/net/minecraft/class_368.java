// Stand-in for Minecraft's Toast (class_368), so ElviFen runs without the game.
package net.minecraft;

public interface class_368 { // Toast (160 x 32)
    void method_1986(class_332 guiGraphics, class_327 font, long visibilityTime); // render
}
