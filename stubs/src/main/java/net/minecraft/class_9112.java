// Stand-in for Minecraft's TransferState (class_9112), so ElviFen runs without the game.
package net.minecraft;

// Only a parameter type of ConnectScreen.startConnecting; no transfer happens without a network.
public class class_9112 {
}
