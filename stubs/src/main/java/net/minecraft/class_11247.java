// Stand-in for Minecraft's GuiTextRenderState (class_11247), so ElviFen runs without the game.
package net.minecraft;

import org.joml.Matrix3x2f;

public record class_11247( // GuiTextRenderState
        class_327 font, // font
        class_5481 text, // text
        Matrix3x2f pose, // pose
        int x, int y, // x, y
        int color, // color
        int backgroundColor, // backgroundColor
        boolean dropShadow, // dropShadow
        class_8030 scissor) { // scissor
}
