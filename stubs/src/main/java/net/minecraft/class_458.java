// Stand-in for Minecraft's ControlsScreen (class_458), so ElviFen runs without the game.
package net.minecraft;

public class class_458 extends class_4667 { // ControlsScreen
    public class_458(class_437 lastScreen, class_315 options) {
        super(lastScreen, options, class_2561.method_43471("controls.title"));
    }

    @Override
    protected void method_60325() { // addOptions: Mouse Settings / Key Binds buttons, then the toggles
        this.field_51824.method_20407(
                class_4185.method_46430(class_2561.method_43471("options.mouse_settings"),
                        button -> this.field_22787.method_1507(new class_4288(this, this.field_21336))).method_46434(0, 0, 150, 20).method_46431(),
                class_4185.method_46430(class_2561.method_43471("controls.keybinds"),
                        button -> this.field_22787.method_1507(new class_6599(this, this.field_21336))).method_46434(0, 0, 150, 20).method_46431());
        class_315 o = this.field_21336;
        this.field_51824.method_20408(o.method_42449(), o.method_42450(), o.method_72707(), o.method_72708(), o.method_42423(),
                o.method_72709(), o.method_47395());
    }
}
