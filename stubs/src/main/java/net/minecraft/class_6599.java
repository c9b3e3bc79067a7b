// Stand-in for Minecraft's KeyBindsScreen (class_6599), so ElviFen runs without the game.
package net.minecraft;

public class class_6599 extends class_4667 { // KeyBindsScreen
    public class_304 field_34800; // selectedKey: the next key or mouse button pressed is bound to it
    private class_459 field_34801; // keyBindsList
    private class_4185 field_34802; // resetButton

    public class_6599(class_437 lastScreen, class_315 options) {
        super(lastScreen, options, class_2561.method_43471("controls.keybinds.title"));
    }

    @Override
    protected void method_60329() { // addContents
        this.field_34801 = this.field_49503.method_48999(new class_459(this, this.field_22787));
    }

    @Override
    protected void method_60325() { // addOptions
    }

    @Override
    protected void method_31387() { // addFooter: Reset Keys and Done
        this.field_34802 = class_4185.method_46430(class_2561.method_43471("controls.resetAll"), button -> {
            for (class_304 mapping : this.field_21336.field_1839) {
                mapping.method_1422(mapping.method_1429());
            }
            this.field_34801.method_49006();
        }).method_46434(0, 0, 150, 20).method_46431();
        class_8667 row = this.field_49503.method_48996(class_8667.method_52742().method_52735(8));
        row.method_52736(this.field_34802);
        row.method_52736(class_4185.method_46430(class_5244.field_24334, button -> this.method_25419()).method_46434(0, 0, 150, 20).method_46431());
    }

    @Override
    protected void method_48640() { // repositionElements
        this.field_49503.method_48222();
        this.field_34801.method_57712(this.field_22789, this.field_49503);
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) { // mouseClicked: binds a mouse button
        if (this.field_34800 != null) {
            // The key is set on the mapping alone, here and in keyPressed; the game goes through
            // the options, which also saves them to disk.
            this.field_34800.method_1422(class_3675.class_307.field_1672.method_1447(event.method_74245()));
            this.field_34800 = null;
            this.field_34801.method_49006();
            return true;
        }
        return super.method_25402(event, doubleClick);
    }

    @Override
    public boolean method_25404(class_11908 event) { // keyPressed: binds a key, Escape unbinds
        if (this.field_34800 != null) {
            this.field_34800.method_1422(event.method_74231() ? class_3675.field_16237
                    : class_3675.class_307.field_1668.method_1447(event.comp_4795()));
            this.field_34800 = null;
            this.field_34801.method_49006();
            return true;
        }
        return super.method_25404(event);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) { // render
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        boolean changed = false;
        for (class_304 mapping : this.field_21336.field_1839) {
            changed |= !mapping.method_1427();
        }
        this.field_34802.field_22763 = changed;
    }
}
