// Stand-in for Minecraft's MenuAccess (class_3936), so ElviFen runs without the game.
package net.minecraft;

public interface class_3936<T extends class_1703> { // MenuAccess
    T method_17577(); // getMenu
}
