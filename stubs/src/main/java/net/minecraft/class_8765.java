// Stand-in for Minecraft's PlayerSkinWidget (class_8765), so ElviFen runs without the game.
package net.minecraft;

import java.util.function.Supplier;

public class class_8765 extends class_339 { // PlayerSkinWidget
    private final Supplier<class_8685> field_45997; // skin
    // Kept under their Mojang names: the mod turns the doll by reflecting on "rotationX"/"rotationY".
    private float rotationX = -5.0F; // rotationX (field_46005)
    private float rotationY = 30.0F; // rotationY (field_46006)

    public class_8765(int width, int height, class_5599 models, Supplier<class_8685> skin) {
        super(0, 0, width, height, class_2561.method_43473());
        this.field_45997 = skin;
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) { // renderWidget
        // The 3D doll is not drawn; its rotation stays readable on the fields.
    }

    @Override
    protected void method_25349(class_11909 event, double dragX, double dragY) { // onDrag: the doll follows the drag
        this.rotationX = Math.max(-50.0F, Math.min(50.0F, this.rotationX - (float) dragY * 2.5F));
        this.rotationY += (float) dragX * 2.5F;
    }

    @Override
    protected void method_47399(class_6382 output) { // updateWidgetNarration
    }
}
