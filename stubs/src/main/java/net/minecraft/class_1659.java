// Stand-in for Minecraft's ChatVisiblity (class_1659), so ElviFen runs without the game.
package net.minecraft;

// Mojang constant names: option dropdowns show Enum.name().
public enum class_1659 { // ChatVisiblity
    FULL, SYSTEM, HIDDEN
}
