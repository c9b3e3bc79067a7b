// Stand-in for Minecraft's AbstractRecipeBookScreen (class_10260), so ElviFen runs without the game.
package net.minecraft;

/** A container screen with a recipe book beside it and a 20x18 toggle button. */
public abstract class class_10260<T extends class_1703> extends class_465<T> { // AbstractRecipeBookScreen
    private final class_507<?> field_54474; // recipeBookComponent
    private boolean widthTooNarrow; // widthTooNarrow

    public class_10260(T menu, class_507<?> recipeBookComponent, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        this.field_54474 = recipeBookComponent;
    }

    /** Centres the panel, opens the book if it was open, shifts the panel beside it, adds the toggle. */
    @Override
    protected void method_25426() { // init
        super.method_25426();
        this.widthTooNarrow = this.field_22789 < 379;
        this.field_54474.method_2597(this.field_22789, this.field_22790, this.field_22787, this.widthTooNarrow);
        this.field_2776 = this.field_54474.updateScreenPosition(this.field_22789, this.field_2792);
        class_8029 pos = method_64509();
        method_37063(class_4185.method_46430(class_2561.method_43473(), button -> { // vanilla: an ImageButton with the recipe-book sprites
            this.field_54474.toggleVisibility();
            this.field_2776 = this.field_54474.updateScreenPosition(this.field_22789, this.field_2792);
            class_8029 moved = method_64509();
            button.method_48229(moved.comp_1193(), moved.comp_1194());
        }).method_46434(pos.comp_1193(), pos.comp_1194(), 20, 18).method_46431());
    }

    protected abstract class_8029 method_64509(); // getRecipeBookButtonPosition

    /** The panel (only its background while a narrow screen shows the book over it), the book, the carried item, tooltips. */
    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) { // render
        if (!(this.field_54474.method_2605() && this.widthTooNarrow)) {
            renderContents(g, mouseX, mouseY, partialTick);
        }
        this.field_54474.method_25394(g, mouseX, mouseY, partialTick);
        renderCarriedItem(g, mouseX, mouseY);
        method_2380(g, mouseX, mouseY);
        this.field_54474.renderTooltip(g, mouseX, mouseY);
    }

    /** The book takes the click first (and the focus, for typing), then the panel. */
    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) { // mouseClicked
        if (this.field_54474.method_25402(event, doubleClick)) {
            method_25395(this.field_54474);
            return true;
        }
        return this.widthTooNarrow && this.field_54474.method_2605() || super.method_25402(event, doubleClick);
    }

    @Override
    protected void method_37432() { // containerTick
        super.method_37432();
        this.field_54474.method_2590();
    }
}
