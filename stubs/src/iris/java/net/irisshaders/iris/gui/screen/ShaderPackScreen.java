// Stand-in for Iris's ShaderPackScreen, so ElviFen's Shader Packs tab meets Iris without the mod.
package net.irisshaders.iris.gui.screen;

import net.irisshaders.iris.gui.GuiUtil;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

/** The shader pack selection: two panels (available and selected packs) and Done, which goes back to the parent. */
public class ShaderPackScreen extends class_437 {
    private final class_437 parent;

    public ShaderPackScreen(class_437 parent) {
        super(class_2561.method_48321("options.iris.shaderPackSelection.title", "Shader Packs"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() { // init
        method_37063(class_4185.method_46430(class_5244.field_24334, button -> method_25419())
            .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 27, 200, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float delta) { // render
        int panelWidth = this.field_22789 / 2 - 24;
        GuiUtil.drawPanel(guiGraphics, 16, 32, panelWidth, this.field_22790 - 68);
        GuiUtil.drawPanel(guiGraphics, this.field_22789 / 2 + 8, 32, panelWidth, this.field_22790 - 68);
        guiGraphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFFFF);
        super.method_25394(guiGraphics, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() { // onClose
        this.field_22787.method_1507(this.parent);
    }
}
