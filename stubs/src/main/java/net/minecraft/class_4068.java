// Stand-in for Minecraft's Renderable (class_4068), so ElviFen runs without the game.
package net.minecraft;

public interface class_4068 { // Renderable
    void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick); // render
}
