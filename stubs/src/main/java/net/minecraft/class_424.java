// Stand-in for Minecraft's GenericMessageScreen (class_424), so ElviFen runs without the game.
package net.minecraft;

public class class_424 extends class_437 {
    private class_8019 field_49496; // textWidget

    public class_424(class_2561 message) {
        super(message);
    }

    @Override
    protected void method_25426() { // init
        this.field_49496 = this.method_37063(new class_8019(this.field_22789, this.field_22785, this.field_22793, 12));
        this.method_48640();
    }

    @Override
    protected void method_48640() { // repositionElements
        if (this.field_49496 != null) {
            // Minecraft's GenericMessageScreen first fits the text widget to the new screen width
            // here, while this stub only re-centres it.
            this.field_49496.method_48229(this.field_22789 / 2 - this.field_49496.method_25368() / 2, this.field_22790 / 2 - 9 / 2);
        }
    }

    @Override
    public boolean method_25422() { // shouldCloseOnEsc
        return false;
    }
}
