// Stand-in for Minecraft's FontOptionsScreen (class_9246), so ElviFen runs without the game.
package net.minecraft;

public class class_9246 extends class_4667 { // FontOptionsScreen
    public class_9246(class_437 lastScreen, class_315 options) {
        super(lastScreen, options, class_2561.method_43471("options.font.title"));
    }

    @Override
    protected void method_60325() { // addOptions
        this.field_51824.method_20408(this.field_21336.method_42437(), this.field_21336.method_60328());
    }
}
