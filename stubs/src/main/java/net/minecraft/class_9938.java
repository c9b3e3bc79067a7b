// Stand-in for Minecraft's SlotSelectTime (class_9938), so ElviFen runs without the game.
package net.minecraft;

public interface class_9938 { // SlotSelectTime: which of several recipes a button shows now
    int currentIndex(); // currentIndex (stand-in internal)
}
