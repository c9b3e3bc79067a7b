// Stand-in for Minecraft's ConfirmScreen (class_410), so ElviFen runs without the game.
package net.minecraft;

import java.util.function.Consumer;

// The callback gets true for the yes button, false for no (or Escape); vanilla's BooleanConsumer is a Consumer<Boolean> here.
public class class_410 extends class_437 { // ConfirmScreen
    protected final class_2561 field_2402; // message (the title is the screen's title)
    protected final class_2561 field_2401; // yesButton
    protected final class_2561 field_2399; // noButton
    protected final Consumer<Boolean> field_2403; // callback

    public class_410(Consumer<Boolean> callback, class_2561 title, class_2561 message, class_2561 yes, class_2561 no) {
        super(title);
        this.field_2403 = callback;
        this.field_2402 = message;
        this.field_2401 = yes;
        this.field_2399 = no;
    }

    @Override
    protected void method_25426() { // init
        int y = this.field_22790 / 6 + 96;
        method_37063(class_4185.method_46430(this.field_2401, b -> this.field_2403.accept(true))
                .method_46434(this.field_22789 / 2 - 155, y, 150, 20).method_46431());
        method_37063(class_4185.method_46430(this.field_2399, b -> this.field_2403.accept(false))
                .method_46434(this.field_22789 / 2 + 5, y, 150, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) { // render
        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 70, 0xFFFFFFFF);
        graphics.method_27534(this.field_22793, this.field_2402, this.field_22789 / 2, 90, 0xFFFFFFFF);
        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean method_25422() { // shouldCloseOnEsc
        return false;
    }

    @Override
    public boolean method_25404(class_11908 event) { // keyPressed: Escape answers no
        if (event.method_74231()) {
            this.field_2403.accept(false);
            return true;
        }
        return super.method_25404(event);
    }
}
