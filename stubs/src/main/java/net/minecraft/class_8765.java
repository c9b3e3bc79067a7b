// Stand-in for Minecraft's PlayerSkinWidget (class_8765), so ElviFen runs without the game.
package net.minecraft;

import java.util.function.Supplier;

public class class_8765 extends class_339 { // PlayerSkinWidget
    private final Supplier<class_8685> field_45997; // skin
    private float field_46005 = -5.0F; // rotationX
    private float field_46006 = 30.0F; // rotationY

    public class_8765(int width, int height, class_5599 models, Supplier<class_8685> skin) {
        super(0, 0, width, height, class_2561.method_43473());
        this.field_45997 = skin;
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) { // renderWidget
        // submitSkinRenderState: the doll is recorded with its rotation, not drawn
        graphics.drawn.add(new class_332.Drawn("skin", "rotationX=" + this.field_46005 + " rotationY=" + this.field_46006,
                method_46426(), method_46427(), method_25368(), method_25364(), -1));
    }

    @Override
    protected void method_25349(class_11909 event, double dragX, double dragY) { // onDrag: the doll follows the drag
        this.field_46005 = Math.max(-50.0F, Math.min(50.0F, this.field_46005 - (float) dragY * 2.5F));
        this.field_46006 += (float) dragX * 2.5F;
    }

    @Override
    protected void method_47399(class_6382 output) { // updateWidgetNarration
    }
}
