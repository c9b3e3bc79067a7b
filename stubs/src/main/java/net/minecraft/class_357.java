// Stand-in for Minecraft's AbstractSliderButton (class_357), so ElviFen runs without the game.
package net.minecraft;

/**
 * Unlike vanilla, the arrow keys move the value even when the slider was not first selected with
 * Enter or Space, and the label is drawn centred without scrolling.
 */
public abstract class class_357 extends class_339 { // AbstractSliderButton
    protected double field_22753; // value (0..1)

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    protected abstract void method_25346(); // updateMessage

    protected abstract void method_25344(); // applyValue

    @Override
    public void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) { // renderWidget
        String track = method_25367() ? "widget/slider_highlighted" : "widget/slider";
        String handle = method_25367() ? "widget/slider_handle_highlighted" : "widget/slider_handle";
        graphics.method_52707(class_10799.field_56883, class_2960.method_60656(track), method_46426(), method_46427(),
                method_25368(), method_25364(), alphaColor(0xFFFFFF));
        graphics.method_52707(class_10799.field_56883, class_2960.method_60656(handle),
                method_46426() + (int) (this.field_22753 * (double) (this.field_22758 - 8)), method_46427(),
                8, method_25364(), alphaColor(0xFFFFFF));
        graphics.method_27534(class_310.method_1551().field_1772, method_25369(), method_46426() + this.field_22758 / 2,
                method_46427() + (this.field_22759 - 8) / 2, alphaColor(this.field_22763 ? 0xFFFFFF : 0xA0A0A0));
    }

    @Override
    public void method_25348(class_11909 event, boolean doubleClick) { // onClick
        method_25345(event);
    }

    @Override
    protected void method_25349(class_11909 event, double dragX, double dragY) { // onDrag
        method_25345(event);
    }

    private void method_25345(class_11909 event) { // setValueFromMouse
        method_25347((event.comp_4798() - (double) (method_46426() + 4)) / (double) (this.field_22758 - 8));
    }

    @Override
    public boolean method_25404(class_11908 event) { // keyPressed: Left/Right move by one pixel of track
        int key = event.comp_4795();
        if (key == 263 || key == 262) {
            float direction = key == 263 ? -1.0F : 1.0F;
            method_25347(this.field_22753 + (double) (direction / (float) (this.field_22758 - 8)));
            return true;
        }
        return false;
    }

    private void method_25347(double value) { // setValue
        double old = this.field_22753;
        this.field_22753 = Math.max(0.0, Math.min(1.0, value));
        if (old != this.field_22753) {
            method_25344();
        }
        method_25346();
    }

    /**
     * Empty in this stub, whereas vanilla narrates the slider's message and usage hints.
     */
    @Override
    protected void method_47399(class_6382 output) { // updateWidgetNarration
    }
}
