// Stand-in for Minecraft's ShareToLanScreen (class_436), so ElviFen runs without the game.
package net.minecraft;

// Start LAN World publishes the local server; the LAN game announces itself in-process (no network).
public class class_436 extends class_437 {
    private final class_437 lastScreen; // lastScreen

    public class_436(class_437 lastScreen) {
        super(class_2561.method_48321("lanServer.title", "LAN World"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void method_25426() { // init
        this.method_37063(class_4185.method_46430(class_2561.method_48321("lanServer.start", "Start LAN World"), button -> this.start())
                .method_46434(this.field_22789 / 2 - 155, this.field_22790 - 28, 150, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_5244.field_24335, button -> this.method_25419())
                .method_46434(this.field_22789 / 2 + 5, this.field_22790 - 28, 150, 20).method_46431());
    }

    private void start() {
        class_1132 server = this.field_22787.method_1576();
        if (server != null && server.method_3763(server.method_27728().method_210(), false, 25565)) { // publishServer
            class_1134.announce(server.method_27728().method_150(), "127.0.0.1:25565"); // the LAN pinger, in-process
        }
        this.field_22787.method_1507(null);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) { // render
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 50, -1);
    }

    @Override
    public void method_25419() { // onClose
        this.field_22787.method_1507(this.lastScreen);
    }
}
