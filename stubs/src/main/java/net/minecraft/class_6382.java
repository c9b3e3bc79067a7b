// Stand-in for Minecraft's NarrationElementOutput (class_6382), so ElviFen runs without the game.
package net.minecraft;

// Narration is not rebuilt: widgets are handed this type and write nothing to it.
public interface class_6382 { // NarrationElementOutput
}
