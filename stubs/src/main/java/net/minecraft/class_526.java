// Stand-in for Minecraft's SelectWorldScreen (class_526), so ElviFen runs without the game.
package net.minecraft;

public class class_526 extends class_437 {
    protected final class_437 lastScreen; // lastScreen
    private class_528 list; // list

    public class_526(class_437 lastScreen) {
        super(class_2561.method_48321("selectWorld.title", "Select World"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void method_25426() { // init
        this.list = this.method_37063(new class_528(this, this.field_22787, this.field_22789, this.field_22790 - 112, "", this.list,
                this::method_19940, class_528.class_4272::method_20164, class_528.class_11781.field_62201));
        this.list.method_46419(48);
    }

    // updateButtonStatus (the play/edit/delete buttons are not rebuilt)
    public void method_19940(class_34 summary) {
    }

    @Override
    public void method_25419() { // onClose
        this.field_22787.method_1507(this.lastScreen);
    }
}
