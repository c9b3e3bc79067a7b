// Stand-in for Minecraft's ChatOptionsScreen (class_404), so ElviFen runs without the game.
package net.minecraft;

public class class_404 extends class_4667 { // ChatOptionsScreen
    public class_404(class_437 lastScreen, class_315 options) {
        super(lastScreen, options, class_2561.method_43471("options.chat.title"));
    }

    @Override
    protected void method_60325() { // addOptions
        class_315 o = this.field_21336;
        this.field_51824.method_20408(o.method_42539(), o.method_42427(), o.method_42429(), o.method_42431(), o.method_42542(),
                o.method_42550(), o.method_42554(), o.method_42546(), o.method_42561(), o.method_42556(), o.method_41803(),
                o.method_41801(), o.method_42476(), o.method_42425(), o.method_42451(), o.method_42442(), o.method_44026());
    }
}
