// Stand-in for Minecraft's MouseButtonInfo (class_11910), so ElviFen runs without the game.
package net.minecraft;

// MouseButtonInfo: the button and the GLFW modifier bits held
public record class_11910(int comp_4801, int comp_4802) { // (button, modifiers)
}
