// Stand-in for Minecraft's CraftingScreen (class_479), so ElviFen runs without the game.
package net.minecraft;

/**
 * Vanilla's init moves the title label to x 29; this stub keeps the base x 8.
 */
public class class_479 extends class_10260<class_1714> { // CraftingScreen
    private static final class_2960 CRAFTING_TABLE_LOCATION = class_2960.method_60656("textures/gui/container/crafting_table.png");

    public class_479(class_1714 menu, class_1661 inventory, class_2561 title) {
        super(menu, new class_507<>(menu), inventory, title);
    }

    @Override
    protected class_8029 method_64509() { // getRecipeBookButtonPosition
        return new class_8029(this.field_2776 + 5, this.field_22790 / 2 - 49);
    }

    @Override
    protected void method_2389(class_332 g, float partialTick, int mouseX, int mouseY) { // renderBg
        int y = (this.field_22790 - this.field_2779) / 2;
        g.method_25290(class_10799.field_56883, CRAFTING_TABLE_LOCATION, this.field_2776, y, 0.0F, 0.0F, this.field_2792, this.field_2779, 256, 256);
    }
}
