// Stand-in for Minecraft's MouseSettingsScreen (class_4288), so ElviFen runs without the game.
package net.minecraft;

public class class_4288 extends class_4667 { // MouseSettingsScreen
    public class_4288(class_437 lastScreen, class_315 options) {
        super(lastScreen, options, class_2561.method_43471("options.mouse_settings.title"));
    }

    @Override
    protected void method_60325() { // addOptions
        class_315 o = this.field_21336;
        this.field_51824.method_20408(o.method_42495(), o.method_42438(), o.method_72706(), o.method_41806(), o.method_42439(),
                o.method_42446(), o.method_41807());
    }
}
