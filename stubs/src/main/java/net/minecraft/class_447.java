// Stand-in for Minecraft's StatsScreen (class_447), so ElviFen runs without the game.
package net.minecraft;

// A titled screen with Done back to the screen it came from.
public class class_447 extends class_437 {
    private final class_437 lastScreen; // lastScreen
    private final class_3469 stats; // stats

    public class_447(class_437 lastScreen, class_3469 stats) {
        super(class_2561.method_48321("gui.stats", "Statistics"));
        this.lastScreen = lastScreen;
        this.stats = stats;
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
