// Stand-in for Minecraft's RenderTarget (class_276), so ElviFen runs without the game.
package net.minecraft;

public class class_276 { // RenderTarget (no GPU: keeps only its size)
    public int field_1482; // width
    public int field_1481; // height

    public class_276(int width, int height) {
        method_1234(width, height);
    }

    public void method_1234(int width, int height) { // resize
        this.field_1482 = width;
        this.field_1481 = height;
    }
}
