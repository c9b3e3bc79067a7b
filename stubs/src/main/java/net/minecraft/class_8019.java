// Stand-in for Minecraft's FocusableTextWidget (class_8019), so ElviFen runs without the game.
package net.minecraft;

public class class_8019 extends class_339 { // FocusableTextWidget (word-wrapped text in a padded box)
    private final class_327 field_41880; // font
    private final int field_49483; // padding
    private final int maxWidth; // maxWidth (of the text)

    public class_8019(int maxWidth, class_2561 message, class_327 font, int padding) {
        super(0, 0, 0, 0, message);
        this.field_41880 = font;
        this.field_49483 = padding;
        this.maxWidth = maxWidth - padding * 2;
        int lines = font.method_1728(message, this.maxWidth).size();
        method_55445(Math.min(font.method_27525(message), this.maxWidth) + padding * 2, lines * font.field_2000 + padding * 2);
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) { // renderWidget
        graphics.method_51440(this.field_41880, method_25369(), method_46426() + this.field_49483,
                method_46427() + this.field_49483, this.maxWidth, alphaColor(0xFFFFFF), true);
    }

    @Override
    protected void method_47399(class_6382 output) { // updateWidgetNarration
    }
}
