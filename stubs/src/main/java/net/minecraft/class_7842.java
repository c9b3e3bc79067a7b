// Stand-in for Minecraft's StringWidget (class_7842), so ElviFen runs without the game.
package net.minecraft;

public class class_7842 extends class_339 { // StringWidget
    private final class_327 field_41217; // font

    public class_7842(class_2561 message, class_327 font) {
        super(0, 0, font.method_27525(message), font.field_2000, message);
        this.field_22763 = false;
        this.field_41217 = font;
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) { // renderWidget
        // Overlong text is drawn whole, not clipped with an ellipsis as in the game's
        // StringWidget.
        int textWidth = this.field_41217.method_27525(method_25369());
        graphics.method_27535(this.field_41217, method_25369(), method_46426() + (this.field_22758 - textWidth) / 2,
                method_46427() + (this.field_22759 - this.field_41217.field_2000 + 1) / 2, alphaColor(0xFFFFFF));
    }

    @Override
    protected void method_47399(class_6382 output) { // updateWidgetNarration
    }
}
