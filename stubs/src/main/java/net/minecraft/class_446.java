// Stand-in for Minecraft's VideoSettingsScreen (class_446), so ElviFen runs without the game.
package net.minecraft;

public class class_446 extends class_4667 { // VideoSettingsScreen
    public class_446(class_437 lastScreen, class_310 minecraft, class_315 options) {
        super(lastScreen, options, class_2561.method_43471("options.videoTitle"));
    }

    @Override
    protected void method_60325() { // addOptions
        class_315 o = this.field_21336;
        // Vanilla also adds a monitor-based fullscreen resolution slider; this stub does not.
        this.field_51824.method_20408(o.method_42474(), o.method_42447(), o.method_42433(), o.method_42524(), o.method_42473(),
                o.method_42503(), o.method_42510(), o.method_41805(), o.method_42563(), o.method_42517(), o.method_42435(),
                o.method_42475(), o.method_42528(), o.method_42453(), o.method_42454(), o.method_42448(), o.method_42452());
    }
}
