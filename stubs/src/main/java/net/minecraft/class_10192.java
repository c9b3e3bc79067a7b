// Stand-in for Minecraft's Equippable (class_10192), so ElviFen runs without the game.
package net.minecraft;

public record class_10192(class_1304 comp_3174) { // Equippable(slot)
}
