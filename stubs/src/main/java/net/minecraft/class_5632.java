// Stand-in for Minecraft's TooltipComponent (class_5632), so ElviFen runs without the game.
package net.minecraft;

public interface class_5632 { // TooltipComponent (an image part of a tooltip)
}
