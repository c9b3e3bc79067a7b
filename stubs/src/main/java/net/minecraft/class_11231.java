// Stand-in for Minecraft's TextureSetup (class_11231), so ElviFen runs without the game.
package net.minecraft;

/** Stand-in: names what a blit samples, kind "texture", "sprite" or "item" and its id. */
public record class_11231(String kind, String what) { // TextureSetup
}
