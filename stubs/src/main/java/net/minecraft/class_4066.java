// Stand-in for Minecraft's ParticleStatus (class_4066), so ElviFen runs without the game.
package net.minecraft;

// Mojang constant names: option dropdowns show Enum.name().
public enum class_4066 { // ParticleStatus
    ALL, DECREASED, MINIMAL
}
