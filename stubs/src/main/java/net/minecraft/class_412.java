// Stand-in for Minecraft's ConnectScreen (class_412), so ElviFen runs without the game.
package net.minecraft;

// No network: the screen shows the address it was given until Cancel returns to the parent.
public class class_412 extends class_437 {
    private final class_437 parent; // parent
    public final class_639 address; // the address given to startConnecting
    public final class_642 serverData; // the server data given to startConnecting

    private class_412(class_437 parent, class_639 address, class_642 serverData) {
        super(class_2561.method_48321("connect.connecting", "Connecting to the server..."));
        this.parent = parent;
        this.address = address;
        this.serverData = serverData;
    }

    // startConnecting
    public static void method_36877(class_437 parent, class_310 minecraft, class_639 address, class_642 serverData,
                                   boolean quickPlay, class_9112 transferState) {
        minecraft.method_1507(new class_412(parent, address, serverData));
    }

    @Override
    protected void method_25426() { // init
        this.method_37063(class_4185.method_46430(class_5244.field_24335, button -> this.field_22787.method_1507(this.parent))
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 / 4 + 120 + 12, 200, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) { // render
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 50, -1);
        graphics.method_27534(this.field_22793, class_2561.method_43470(this.address.toString()), this.field_22789 / 2, this.field_22790 / 2 - 35, 0xFFA0A0A0);
    }
}
