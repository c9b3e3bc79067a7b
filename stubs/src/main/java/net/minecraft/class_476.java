// Stand-in for Minecraft's ContainerScreen (class_476), so ElviFen runs without the game.
package net.minecraft;

// Vanilla: AbstractContainerScreen<ChestMenu>. Typed by the base menu here: the mod's TitleLayout tests
// `getMenu() instanceof class_1707 chest`, which javac 17 rejects on an expression already typed class_1707.
public class class_476 extends class_465<class_1703> { // ContainerScreen (chests and other 9xN menus)
    private static final class_2960 CONTAINER_BACKGROUND = class_2960.method_60656("textures/gui/container/generic_54.png");
    private final int containerRows; // containerRows

    public class_476(class_1707 menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        this.containerRows = menu.method_17388();
        this.field_2779 = 114 + this.containerRows * 18;
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) { // render
        super.method_25394(g, mouseX, mouseY, partialTick);
        method_2380(g, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 g, float partialTick, int mouseX, int mouseY) { // renderBg: rows, then the inventory part
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;
        g.method_25290(class_10799.field_56883, CONTAINER_BACKGROUND, x, y, 0.0F, 0.0F, this.field_2792, this.containerRows * 18 + 17, 256, 256);
        g.method_25290(class_10799.field_56883, CONTAINER_BACKGROUND, x, y + this.containerRows * 18 + 17, 0.0F, 126.0F, this.field_2792, 96, 256, 256);
    }
}
