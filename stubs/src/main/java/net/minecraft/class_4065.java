// Stand-in for Minecraft's NarratorStatus (class_4065), so ElviFen runs without the game.
package net.minecraft;

// Mojang constant names: option dropdowns show Enum.name().
public enum class_4065 { // NarratorStatus
    OFF, ALL, CHAT, SYSTEM
}
