// Stand-in for Minecraft's GuiItemRenderState (class_11245), so ElviFen runs without the game.
package net.minecraft;

import org.joml.Matrix3x2f;

public record class_11245( // GuiItemRenderState
        String name, // name (the item)
        Matrix3x2f pose, // pose
        int x, int y, // x, y
        class_8030 scissorArea) { // scissorArea
}
