// Stand-in for Minecraft's ComponentContents (class_7417), so ElviFen runs without the game.
package net.minecraft;

public interface class_7417 { // ComponentContents
    String text(); // stand-in: the contents as text in the current language
}
