// Stand-in for Minecraft's DispenserScreen (class_480), so ElviFen runs without the game.
package net.minecraft;

/**
 * Vanilla's init centres the title over the panel; this stub keeps it at x 8.
 */
public class class_480 extends class_465<class_1716> { // DispenserScreen (dispenser and dropper)
    private static final class_2960 CONTAINER_LOCATION = class_2960.method_60656("textures/gui/container/dispenser.png");

    public class_480(class_1716 menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) { // render
        super.method_25394(g, mouseX, mouseY, partialTick);
        method_2380(g, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 g, float partialTick, int mouseX, int mouseY) { // renderBg
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;
        g.method_25290(class_10799.field_56883, CONTAINER_LOCATION, x, y, 0.0F, 0.0F, this.field_2792, this.field_2779, 256, 256);
    }
}
