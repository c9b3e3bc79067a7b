// Stand-in for Minecraft's SoundOptionsScreen (class_443), so ElviFen runs without the game.
package net.minecraft;

public class class_443 extends class_4667 { // SoundOptionsScreen
    public class_443(class_437 lastScreen, class_315 options) {
        super(lastScreen, options, class_2561.method_43471("options.sounds.title"));
    }

    @Override
    protected void method_60325() { // addOptions: master volume big, the other sources two a row, then the device
        this.field_51824.method_20406(this.field_21336.method_45578(class_3419.field_15250));
        for (class_3419 source : class_3419.values()) {
            if (source != class_3419.field_15250) this.field_51824.method_20406(this.field_21336.method_45578(source));
        }
        this.field_51824.method_20406(this.field_21336.method_42477());
        this.field_51824.method_20408(this.field_21336.method_42444(), this.field_21336.method_42443());
    }
}
