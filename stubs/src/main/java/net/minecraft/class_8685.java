// Stand-in for Minecraft's PlayerSkin (class_8685), so ElviFen runs without the game.
package net.minecraft;

/**
 * There is no cape, elytra or model, which Minecraft's record also holds.
 */
public record class_8685(class_2960 texture) { // PlayerSkin (body texture)
}
