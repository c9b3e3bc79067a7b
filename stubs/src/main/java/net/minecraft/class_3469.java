// Stand-in for Minecraft's StatsCounter (class_3469), so ElviFen runs without the game.
package net.minecraft;

public class class_3469 { // StatsCounter (no statistics are counted)
}
