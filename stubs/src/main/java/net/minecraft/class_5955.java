// Stand-in for Minecraft's WeatheringCopper (class_5955), so ElviFen runs without the game.
package net.minecraft;

public interface class_5955 { // WeatheringCopper
    // Mojang constant names: the mod lower-cases name() to pick the copper chest art.
    enum class_5811 { // WeatherState
        UNAFFECTED,
        EXPOSED,
        WEATHERED,
        OXIDIZED
    }
}
