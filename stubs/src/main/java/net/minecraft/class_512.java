// Stand-in for Minecraft's RecipeBookTabButton (class_512), so ElviFen runs without the game.
package net.minecraft;

public class class_512 extends class_361 { // RecipeBookTabButton
    private static final class_2960 TAB_SELECTED = class_2960.method_60656("recipe_book/tab_selected");
    private static final class_2960 TAB = class_2960.method_60656("recipe_book/tab");
    private final String category; // the tab's category (vanilla: TabInfo.category)
    private final class_1799 icon; // the tab's icon (vanilla: TabInfo.primaryIcon)

    public class_512(String category, class_1799 icon) {
        super(0, 0, 35, 27, false);
        this.category = category;
        this.icon = icon;
    }

    public String getCategory() { // getCategory (stand-in internal)
        return this.category;
    }

    /** The selected tab sticks out 2 px to the left. */
    @Override
    protected void method_48579(class_332 g, int mouseX, int mouseY, float partialTick) { // renderWidget
        int x = method_46426() + (this.field_2197 ? -2 : 0);
        g.method_52706(class_10799.field_56883, this.field_2197 ? TAB_SELECTED : TAB, x, method_46427(), this.field_22758, this.field_22759);
        g.method_51445(this.icon, x + 9, method_46427() + 5);
    }
}
