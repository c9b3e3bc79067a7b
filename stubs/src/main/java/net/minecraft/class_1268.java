// Stand-in for Minecraft's InteractionHand (class_1268), so ElviFen runs without the game.
package net.minecraft;

public enum class_1268 { // InteractionHand
    field_5808, // MAIN_HAND
    field_5810 // OFF_HAND
}
