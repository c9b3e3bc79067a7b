// Stand-in for Minecraft's CloudStatus (class_4063), so ElviFen runs without the game.
package net.minecraft;

// Mojang constant names: option dropdowns show Enum.name().
public enum class_4063 { // CloudStatus
    OFF, FAST, FANCY
}
