// Stand-in for Minecraft's TextureMetadataSection (class_1084), so ElviFen runs without the game.
package net.minecraft;

public record class_1084(boolean blur, boolean clamp) { // TextureMetadataSection
}
