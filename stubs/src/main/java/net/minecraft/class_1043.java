// Stand-in for Minecraft's DynamicTexture (class_1043), so ElviFen runs without the game.
package net.minecraft;

import java.util.function.Supplier;

public class class_1043 extends class_1044 { // DynamicTexture
    private final Supplier<String> label; // label
    private class_1011 pixels; // pixels

    public class_1043(Supplier<String> label, class_1011 pixels) {
        this.label = label;
        this.pixels = pixels;
        this.width = pixels.method_4307();
        this.height = pixels.method_4323();
    }

    public void method_4524() { // upload
        this.width = this.pixels.method_4307();
        this.height = this.pixels.method_4323();
    }

    @Override
    public void close() { // close
        this.pixels.close();
    }
}
