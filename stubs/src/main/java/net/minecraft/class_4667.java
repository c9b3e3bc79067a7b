// Stand-in for Minecraft's OptionsSubScreen (class_4667), so ElviFen runs without the game.
package net.minecraft;

public abstract class class_4667 extends class_437 { // OptionsSubScreen
    protected final class_437 field_21335; // lastScreen
    protected final class_315 field_21336; // options
    protected class_353 field_51824; // list (null until addContents)
    public final class_8132 field_49503 = new class_8132(this); // layout

    public class_4667(class_437 lastScreen, class_315 options, class_2561 title) {
        super(title);
        this.field_21335 = lastScreen;
        this.field_21336 = options;
    }

    /** Vanilla order: title, contents (list + addOptions), footer, the layout's widgets, repositionElements. */
    @Override
    protected void method_25426() { // init
        this.method_57732();
        this.method_60329();
        this.method_31387();
        this.field_49503.method_48206(this::method_37063);
        this.method_48640();
    }

    protected void method_57732() { // addTitle
        this.field_49503.method_57726(this.field_22785, this.field_22793);
    }

    protected void method_60329() { // addContents
        this.field_51824 = this.field_49503.method_48999(new class_353(this.field_22787, this.field_22789, this));
        this.method_60325();
    }

    protected abstract void method_60325(); // addOptions

    protected void method_31387() { // addFooter
        this.field_49503.method_48996(class_4185.method_46430(class_5244.field_24334, button -> this.method_25419())
                .method_46434(0, 0, 200, 20).method_46431());
    }

    @Override
    protected void method_48640() { // repositionElements
        this.field_49503.method_48222();
        if (this.field_51824 != null) {
            this.field_51824.method_57712(this.field_22789, this.field_49503);
        }
    }

    @Override
    public void method_25432() { // removed
        this.field_22787.field_1690.method_1640();
    }

    @Override
    public void method_25419() { // onClose
        this.field_22787.method_1507(this.field_21335);
    }
}
