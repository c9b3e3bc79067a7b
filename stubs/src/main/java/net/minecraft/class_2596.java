// Stand-in for Minecraft's Packet (class_2596), so ElviFen runs without the game.
package net.minecraft;

public interface class_2596<T> { // Packet (T: the listener that handles it)
}
