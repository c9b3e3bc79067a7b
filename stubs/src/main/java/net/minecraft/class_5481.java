// Stand-in for Minecraft's FormattedCharSequence (class_5481), so ElviFen runs without the game.
package net.minecraft;

@FunctionalInterface
public interface class_5481 { // FormattedCharSequence
    String text(); // stand-in: the characters in display order
}
