// Stand-in for Minecraft's OptionsList (class_353), so ElviFen runs without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds rows of option buttons, one at 310 wide or up to two at 150 each, with every option
 * recorded against its widget so findOption can return it later; each row places and draws its
 * widgets at render time from the screen's centre.
 */
public class class_353 extends class_4265<class_353.class_354> { // OptionsList
    private final class_4667 field_51825; // screen

    public class_353(class_310 minecraft, int width, class_4667 screen) {
        super(minecraft, width, screen.field_49503.method_57727(), screen.field_49503.method_48998(), 25);
        this.field_51825 = screen;
    }

    /** One full-width row: the option's button, made by createButton(options, 0, 0, 310). */
    public void method_20406(class_7172<?> option) { // addBig
        class_339 widget = option.method_18520(this.field_22740.field_1690, 0, 0, 310);
        this.method_25321(new class_354(List.of(widget), Map.of(option, widget), this.field_51825));
    }

    public void method_20407(class_339 left, class_339 right) { // addSmall
        List<class_339> children = new ArrayList<>();
        children.add(left);
        if (right != null) children.add(right);
        this.method_25321(new class_354(children, Map.of(), this.field_51825));
    }

    /** Two options a row, each button 150 wide. */
    public void method_20408(class_7172<?>... options) { // addSmall
        for (int i = 0; i < options.length; i += 2) {
            class_339 left = options[i].method_18520(this.field_22740.field_1690, 0, 0, 150);
            class_339 right = i + 1 < options.length ? options[i + 1].method_18520(this.field_22740.field_1690, 0, 0, 150) : null;
            Map<class_7172<?>, class_339> map = right == null ? Map.of(options[i], left) : Map.of(options[i], left, options[i + 1], right);
            this.method_25321(new class_354(right == null ? List.of(left) : List.of(left, right), map, this.field_51825));
        }
    }

    @Override
    public int method_25322() { // getRowWidth
        return 310;
    }

    public class_339 method_31046(class_7172<?> option) { // findOption
        for (class_354 entry : this.method_25396()) {
            class_339 widget = entry.options.get(option);
            if (widget != null) return widget;
        }
        return null;
    }

    /**
     * The empty body means this list gives no narration at all, whereas the game's list narrates
     * its focused entry.
     */
    @Override
    protected void method_47399(class_6382 output) { // updateWidgetNarration
    }

    public static class class_354 extends class_4265.class_4266<class_354> { // Entry
        private final List<class_339> field_18749; // children
        private final class_437 field_49462; // screen
        final Map<class_7172<?>, class_339> options; // options (vanilla keeps these in OptionEntry)

        class_354(List<class_339> children, Map<class_7172<?>, class_339> options, class_437 screen) {
            this.field_18749 = children;
            this.options = options;
            this.field_49462 = screen;
        }

        /** Places the widgets 160 px apart from the screen centre - 155, at the content top, and renders them. */
        @Override
        public void method_25343(class_332 graphics, int mouseX, int mouseY, boolean hovered, float partialTick) { // renderContent
            int i = 0;
            int x = this.field_49462.field_22789 / 2 - 155;
            for (class_339 widget : this.field_18749) {
                widget.method_48229(x + i, this.method_73382());
                widget.method_25394(graphics, mouseX, mouseY, partialTick);
                i += 160;
            }
        }

        @Override
        public List<? extends class_364> method_25396() { // children
            return this.field_18749;
        }
    }
}
