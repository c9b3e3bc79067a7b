// Stand-in for Minecraft's AbstractButton (class_4264), so ElviFen runs without the game.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public abstract class class_4264 extends class_339 { // AbstractButton
    public class_4264(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public abstract void method_25306(class_11907 input); // onPress

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) { // renderWidget
        String sprite = !this.field_22763 ? "widget/button_disabled" : method_25367() ? "widget/button_highlighted" : "widget/button";
        RenderPipeline pipeline = class_10799.field_56883; // GUI_TEXTURED
        graphics.method_52707(pipeline, class_2960.method_60656(sprite), method_46426(), method_46427(),
                this.field_22758, this.field_22759, alphaColor(0xFFFFFF));
        class_327 font = class_310.method_1551().field_1772;
        // Unlike vanilla, the label is drawn centred with no scrolling or clipping, so text wider
        // than the button spills past its edges.
        graphics.method_27534(font, method_25369(), method_46426() + this.field_22758 / 2,
                method_46427() + (this.field_22759 - 8) / 2, alphaColor(this.field_22763 ? 0xFFFFFF : 0xA0A0A0));
    }

    @Override
    public void method_25348(class_11909 event, boolean doubleClick) { // onClick
        method_25306(event);
    }

    @Override
    protected void method_47399(class_6382 output) { // updateWidgetNarration
        method_37021(output);
    }
}
