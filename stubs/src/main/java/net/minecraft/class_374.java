// Stand-in for Minecraft's ToastManager (class_374), so ElviFen runs without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** The toasts top right, one under another, each shown for 5 seconds of the real clock. */
public class class_374 { // ToastManager
    private record Shown(class_368 toast, long since) {}
    private final class_310 minecraft;
    private final List<Shown> visible = new ArrayList<>();

    public class_374(class_310 minecraft) {
        this.minecraft = minecraft;
    }

    public void method_1999(class_368 toast) { // addToast
        this.visible.add(new Shown(toast, class_156.method_658()));
    }

    public void render(class_332 guiGraphics) { // render (stand-in internal)
        long now = class_156.method_658();
        this.visible.removeIf(shown -> now - shown.since() >= 5000L);
        for (int i = 0; i < this.visible.size(); i++) {
            guiGraphics.method_51448().pushMatrix();
            guiGraphics.method_51448().translate(guiGraphics.method_51421() - 160, i * 32);
            this.visible.get(i).toast().method_1986(guiGraphics, this.minecraft.field_1772, now - this.visible.get(i).since());
            guiGraphics.method_51448().popMatrix();
        }
    }
}
