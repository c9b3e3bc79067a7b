// Stand-in for Minecraft's AccessibilityOptionsScreen (class_4189), so ElviFen runs without the game.
package net.minecraft;

public class class_4189 extends class_4667 { // AccessibilityOptionsScreen
    public class_4189(class_437 lastScreen, class_315 options) {
        super(lastScreen, options, class_2561.method_43471("options.accessibility.title"));
    }

    @Override
    protected void method_60325() { // addOptions
        class_315 o = this.field_21336;
        this.field_51824.method_20408(o.method_42476(), o.method_42443(), o.method_49600(), o.method_64858(), o.method_42423(),
                o.method_42550(), o.method_42445(), o.method_42542(), o.method_42546(), o.method_42561(), o.method_48191(),
                o.method_42448(), o.method_42453(), o.method_42454(), o.method_41772(), o.method_41784(), o.method_48580(),
                o.method_48581(), o.method_54581(), o.method_45581(), o.method_61967(), o.method_53530(), o.method_57702(),
                o.method_42472(), o.method_48974());
    }
}
