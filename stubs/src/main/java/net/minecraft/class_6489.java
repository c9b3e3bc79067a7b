// Stand-in for Minecraft's WorldVersion (class_6489), so ElviFen runs without the game.
package net.minecraft;

public record class_6489(String comp_4025) { // WorldVersion (comp_4025 = name)
}
