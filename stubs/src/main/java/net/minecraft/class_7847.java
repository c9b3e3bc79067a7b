// Stand-in for Minecraft's LayoutSettings (class_7847), so ElviFen runs without the game.
package net.minecraft;

public class class_7847 { // LayoutSettings (only horizontal alignment is kept)
    float xAlignment; // xAlignment: 0 left, 0.5 centre, 1 right

    public class_7847 method_46467() { // alignHorizontallyCenter
        this.xAlignment = 0.5F;
        return this;
    }
}
