// Stand-in for Minecraft's AbstractFurnaceScreen (class_489), so ElviFen runs without the game.
package net.minecraft;

public abstract class class_489<T extends class_1720> extends class_10260<T> { // AbstractFurnaceScreen
    private final class_2960 texture; // texture
    private final class_2960 litProgressSprite; // litProgressSprite
    private final class_2960 burnProgressSprite; // burnProgressSprite

    public class_489(T menu, class_1661 inventory, class_2561 title, class_2960 texture, class_2960 litProgressSprite, class_2960 burnProgressSprite) {
        super(menu, new class_507<>(menu), inventory, title);
        this.texture = texture;
        this.litProgressSprite = litProgressSprite;
        this.burnProgressSprite = burnProgressSprite;
    }

    @Override
    public void method_25426() { // init
        super.method_25426();
    }

    @Override
    protected class_8029 method_64509() { // getRecipeBookButtonPosition
        return new class_8029(this.field_2776 + 20, this.field_22790 / 2 - 49);
    }

    /** The panel, the flame (lit part, from the bottom) and the arrow (burn progress, from the left). */
    @Override
    protected void method_2389(class_332 g, float partialTick, int mouseX, int mouseY) { // renderBg
        int x = this.field_2776;
        int y = this.field_2800;
        g.method_25290(class_10799.field_56883, this.texture, x, y, 0.0F, 0.0F, this.field_2792, this.field_2779, 256, 256);
        if (this.field_2797.method_17365()) {
            int lit = (int) Math.ceil(this.field_2797.method_17364() * 13.0F) + 1;
            g.method_52706(class_10799.field_56883, this.litProgressSprite, x + 56, y + 36 + 14 - lit, 14, lit);
        }
        int burn = (int) Math.ceil(this.field_2797.method_17363() * 24.0F);
        g.method_52706(class_10799.field_56883, this.burnProgressSprite, x + 79, y + 34, burn, 16);
    }
}
