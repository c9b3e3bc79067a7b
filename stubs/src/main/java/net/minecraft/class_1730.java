// Stand-in for Minecraft's PlayerEnderChestContainer (class_1730), so ElviFen runs without the game.
package net.minecraft;

public class class_1730 extends class_1277 { // PlayerEnderChestContainer
    public class_1730() {
        super(27);
    }
}
