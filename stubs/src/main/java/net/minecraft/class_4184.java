// Stand-in for Minecraft's Camera (class_4184), so ElviFen runs without the game.
package net.minecraft;

public class class_4184 { // Camera (nothing is rendered; only passed to getFov)
}
