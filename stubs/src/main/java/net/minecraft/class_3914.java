// Stand-in for Minecraft's ContainerLevelAccess (class_3914), so ElviFen runs without the game.
package net.minecraft;

public interface class_3914 { // ContainerLevelAccess
    class_3914 field_17304 = new class_3914() {}; // NULL (no block behind the menu)
}
