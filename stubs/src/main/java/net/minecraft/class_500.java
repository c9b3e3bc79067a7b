// Stand-in for Minecraft's JoinMultiplayerScreen (class_500), so ElviFen runs without the game.
package net.minecraft;

public class class_500 extends class_437 {
    private final class_437 field_3049; // lastScreen

    public class_500(class_437 lastScreen) {
        super(class_2561.method_48321("multiplayer.title", "Play Multiplayer"));
        this.field_3049 = lastScreen;
    }

    @Override
    protected void method_25426() { // init: ElviFen shows its Servers tab at TAIL
    }

    @Override
    public void method_25419() { // onClose
        this.field_22787.method_1507(this.field_3049);
    }
}
