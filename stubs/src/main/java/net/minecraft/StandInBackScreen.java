// Stand-in helper (not a Minecraft class): the stand-ins of vanilla screens no job looks into, a title and Done back.
package net.minecraft;

public class StandInBackScreen extends class_437 {
    private final class_437 lastScreen; // lastScreen

    protected StandInBackScreen(class_2561 title, class_437 lastScreen) {
        super(title);
        this.lastScreen = lastScreen;
    }

    @Override
    protected void method_25426() { // init
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> this.method_25419())
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) { // render
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 12, -1);
    }

    @Override
    public void method_25419() { // onClose
        this.field_22787.method_1507(this.lastScreen);
    }
}
