// Stand-in for Minecraft's Biome (class_1959), so ElviFen runs without the game.
package net.minecraft;

public class class_1959 { // Biome (the game reads only its key)
}
