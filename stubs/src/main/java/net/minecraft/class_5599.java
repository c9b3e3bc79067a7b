// Stand-in for Minecraft's EntityModelSet (class_5599), so ElviFen runs without the game.
package net.minecraft;

public class class_5599 { // EntityModelSet (models are not rebuilt: an empty set)
}
