// Stand-in for Minecraft's PlainTextButton (class_7077), so ElviFen runs without the game.
package net.minecraft;

public class class_7077 extends class_4185 { // PlainTextButton
    private final class_327 field_37139; // font

    public class_7077(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress, class_327 font) {
        super(x, y, width, height, message, onPress);
        this.field_37139 = font;
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) { // renderWidget: the text only
        graphics.method_27535(this.field_37139, method_25369(), method_46426(), method_46427(), alphaColor(0xFFFFFF));
    }
}
