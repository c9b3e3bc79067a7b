// Stand-in for Minecraft's Difficulty (class_1267), so ElviFen runs without the game.
package net.minecraft;

public enum class_1267 { // Difficulty (ids 0-3 in declaration order)
    field_5801, // PEACEFUL
    field_5805, // EASY
    field_5802, // NORMAL
    field_5807 // HARD
}
