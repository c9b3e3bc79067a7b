// Stand-in for Minecraft's SoundManager (class_1144), so ElviFen runs without the game.
package net.minecraft;

public class class_1144 { // SoundManager (sound is not rebuilt; nothing is played)
}
