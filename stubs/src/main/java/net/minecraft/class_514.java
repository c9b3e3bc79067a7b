// Stand-in for Minecraft's RecipeButton (class_514), so ElviFen runs without the game.
package net.minecraft;

import java.util.List;

public class class_514 extends class_339 { // RecipeButton
    private static final class_2960 SLOT_MANY_CRAFTABLE = class_2960.method_60656("recipe_book/slot_many_craftable");
    private static final class_2960 SLOT_CRAFTABLE = class_2960.method_60656("recipe_book/slot_craftable");
    private static final class_2960 SLOT_MANY_UNCRAFTABLE = class_2960.method_60656("recipe_book/slot_many_uncraftable");
    private static final class_2960 SLOT_UNCRAFTABLE = class_2960.method_60656("recipe_book/slot_uncraftable");
    private final class_9938 slotSelectTime; // slotSelectTime
    private class_516 collection; // collection
    private List<class_516.Entry> selectedEntries = List.of(); // selectedEntries

    public class_514(class_9938 slotSelectTime) {
        super(0, 0, 25, 25, class_2561.method_43473());
        this.slotSelectTime = slotSelectTime;
    }

    /** Shows a collection: its craftable recipes, or all it selected unless filtering. */
    public void method_2640(class_516 collection, boolean isFiltering, class_513 page, class_10352 context) { // init
        this.collection = collection;
        this.selectedEntries = collection.getSelectedRecipes(isFiltering ? Boolean.TRUE : null);
    }

    public class_516 getCollection() { // getCollection (stand-in internal)
        return this.collection;
    }

    /** The recipe shown now, cycling with the slot-select time. */
    public class_516.Entry getCurrentRecipe() { // getCurrentRecipe (stand-in internal)
        return this.selectedEntries.get(this.slotSelectTime.currentIndex() % this.selectedEntries.size());
    }

    public boolean isOnlyOption() { // isOnlyOption (stand-in internal)
        return this.selectedEntries.size() == 1;
    }

    public class_1799 getDisplayStack() { // getDisplayStack (stand-in internal)
        return getCurrentRecipe().result();
    }

    @Override
    public int method_25368() { // getWidth
        return 25;
    }

    /** Left click takes the recipe, right click opens the alternatives. */
    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) { // mouseClicked
        return this.field_22763 && this.field_22764 && event.method_74245() <= 1 && method_25405(event.comp_4798(), event.comp_4799());
    }

    @Override
    protected void method_48579(class_332 g, int mouseX, int mouseY, float partialTick) { // renderWidget
        boolean several = this.selectedEntries.size() > 1;
        class_2960 sprite = this.collection.hasCraftable() ? (several ? SLOT_MANY_CRAFTABLE : SLOT_CRAFTABLE)
                : (several ? SLOT_MANY_UNCRAFTABLE : SLOT_UNCRAFTABLE);
        g.method_52706(class_10799.field_56883, sprite, method_46426(), method_46427(), this.field_22758, this.field_22759);
        class_1799 stack = getDisplayStack();
        int offset = 4;
        if (several && this.collection.getRecipes().stream().allMatch(e -> e.result().method_7909() == stack.method_7909())) {
            g.method_51428(stack, method_46426() + offset + 1, method_46427() + offset + 1, 0); // the stack behind
            offset--;
        }
        g.method_51445(stack, method_46426() + offset, method_46427() + offset);
    }

    @Override
    protected void method_47399(class_6382 output) { // updateWidgetNarration
    }
}
