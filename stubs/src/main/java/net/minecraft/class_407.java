// Stand-in for Minecraft's ConfirmLinkScreen (class_407), so ElviFen runs without the game.
package net.minecraft;

import java.util.function.Consumer;

// "Open this link?": Open (true), Copy to Clipboard (copies the url, then false) and Cancel/No (false).
public class class_407 extends class_410 { // ConfirmLinkScreen
    private final String field_2371; // url

    public class_407(Consumer<Boolean> callback, String url, boolean trusted) {
        super(callback, class_2561.method_43471(trusted ? "chat.link.confirmTrusted" : "chat.link.confirm"),
                class_2561.method_43470(url), class_2561.method_43471("chat.link.open"),
                trusted ? class_5244.field_24335 : class_2561.method_43471("gui.no"));
        this.field_2371 = url;
    }

    @Override
    protected void method_25426() { // init
        int y = this.field_22790 / 6 + 96;
        method_37063(class_4185.method_46430(this.field_2401, b -> this.field_2403.accept(true))
                .method_46434(this.field_22789 / 2 - 155, y, 100, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("chat.copy"), b -> {
            this.field_22787.field_1774.method_1455(this.field_2371); // keyboardHandler.setClipboard
            this.field_2403.accept(false);
        }).method_46434(this.field_22789 / 2 - 50, y, 100, 20).method_46431());
        method_37063(class_4185.method_46430(this.field_2399, b -> this.field_2403.accept(false))
                .method_46434(this.field_22789 / 2 + 55, y, 100, 20).method_46431());
    }
}
