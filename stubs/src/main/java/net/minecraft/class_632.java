// Stand-in for Minecraft's ClientAdvancements (class_632), so ElviFen runs without the game.
package net.minecraft;

public class class_632 { // ClientAdvancements (no advancements are tracked)
}
