// Stand-in for Minecraft's RecipeBookType (class_5421), so ElviFen runs without the game.
package net.minecraft;

public enum class_5421 { // RecipeBookType
    field_25763, // CRAFTING
    field_25764, // FURNACE
    field_25765, // BLAST_FURNACE
    field_25766 // SMOKER
}
