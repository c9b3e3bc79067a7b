// Stand-in for Minecraft's AttackIndicatorStatus (class_4061), so ElviFen runs without the game.
package net.minecraft;

// Mojang constant names: option dropdowns show Enum.name().
public enum class_4061 { // AttackIndicatorStatus
    OFF, CROSSHAIR, HOTBAR
}
