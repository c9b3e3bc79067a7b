// Stand-in for Minecraft's OverlayRecipeComponent (class_508), so ElviFen runs without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** The popup of a collection's alternative recipes (right click on a recipe button). */
public class class_508 implements class_4068, class_364 { // OverlayRecipeComponent
    private static final class_2960 OVERLAY_RECIPE_SPRITE = class_2960.method_60656("recipe_book/overlay_recipe");
    private final List<OverlayRecipeButton> field_3106 = new ArrayList<>(); // recipeButtons
    private boolean isVisible; // isVisible
    private int field_3105; // x
    private int field_3103; // y
    private class_516 collection; // collection
    private class_516.Entry lastRecipeClicked; // lastRecipeClicked

    /**
     * Both arguments are ignored; vanilla uses the time to cycle the shown ingredients and the
     * furnace flag to choose smelting or crafting buttons.
     */
    public class_508(class_9938 slotSelectTime, boolean isFurnaceMenu) {
    }

    /** Opens beside the button: craftable recipes first, 4 (or 5) a row, kept near the book's centre. */
    public void method_2617(class_516 collection, class_10352 context, boolean isFiltering, int buttonX, int buttonY,
                            int centerX, int centerY, float buttonWidth) { // init
        this.collection = collection;
        List<class_516.Entry> craftable = collection.getSelectedRecipes(true);
        List<class_516.Entry> others = isFiltering ? List.of() : collection.getSelectedRecipes(false);
        int count = craftable.size() + others.size();
        int columns = count <= 16 ? 4 : 5;
        int rows = (int) Math.ceil((float) count / columns);
        this.field_3105 = buttonX;
        this.field_3103 = buttonY;
        float right = this.field_3105 + Math.min(count, columns) * 25;
        if (right > centerX + 50) {
            this.field_3105 = (int) (this.field_3105 - buttonWidth * (int) ((right - (centerX + 50)) / buttonWidth));
        }
        float bottom = this.field_3103 + rows * 25;
        if (bottom > centerY + 50) {
            this.field_3103 = (int) (this.field_3103 - buttonWidth * (float) Math.ceil((bottom - (centerY + 50)) / buttonWidth));
        }
        if (this.field_3103 < centerY - 100) {
            this.field_3103 = (int) (this.field_3103 - buttonWidth * (float) Math.ceil((this.field_3103 - (centerY - 100)) / buttonWidth));
        }
        this.isVisible = true;
        this.field_3106.clear();
        for (int i = 0; i < count; i++) {
            boolean canCraft = i < craftable.size();
            class_516.Entry entry = canCraft ? craftable.get(i) : others.get(i - craftable.size());
            this.field_3106.add(new OverlayRecipeButton(this.field_3105 + 4 + 25 * (i % columns), this.field_3103 + 5 + 25 * (i / columns), entry, canCraft));
        }
        this.lastRecipeClicked = null;
    }

    public class_516 getRecipeCollection() { // getRecipeCollection (stand-in internal)
        return this.collection;
    }

    public class_516.Entry getLastRecipeClicked() { // getLastRecipeClicked (stand-in internal)
        return this.lastRecipeClicked;
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) { // mouseClicked
        if (!this.isVisible || event.method_74245() != 0) {
            return false;
        }
        for (OverlayRecipeButton button : this.field_3106) {
            if (button.method_25402(event, doubleClick)) {
                this.lastRecipeClicked = button.entry;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) { // isMouseOver
        // Always false here, whereas vanilla reports true while the overlay is visible and the
        // point lies inside its bounds.
        return false;
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) { // render
        if (this.isVisible) {
            int columns = this.field_3106.size() <= 16 ? 4 : 5;
            int width = Math.min(this.field_3106.size(), columns) * 25 + 8;
            int height = (int) Math.ceil((float) this.field_3106.size() / columns) * 25 + 8;
            g.method_52706(class_10799.field_56883, OVERLAY_RECIPE_SPRITE, this.field_3105, this.field_3103, width, height);
            for (OverlayRecipeButton button : this.field_3106) {
                button.method_25394(g, mouseX, mouseY, partialTick);
            }
        }
    }

    public void setVisible(boolean visible) { // setVisible (stand-in internal)
        this.isVisible = visible;
    }

    public boolean isVisible() { // isVisible (stand-in internal)
        return this.isVisible;
    }

    @Override
    public void method_25365(boolean focused) { // setFocused
    }

    @Override
    public boolean method_25370() { // isFocused
        return false;
    }

    /** One alternative: the result drawn on a craftable or uncraftable slot. */
    static class OverlayRecipeButton extends class_339 { // OverlayRecipeButton
        final class_516.Entry entry;
        private final boolean isCraftable;

        OverlayRecipeButton(int x, int y, class_516.Entry entry, boolean isCraftable) {
            super(x, y, 24, 24, class_2561.method_43473());
            this.entry = entry;
            this.isCraftable = isCraftable;
        }

        @Override
        protected void method_48579(class_332 g, int mouseX, int mouseY, float partialTick) { // renderWidget
            // Vanilla also switches to a highlighted sprite on hover and draws the recipe's
            // ingredients small in their grid positions instead of the result; this stub draws
            // only the result item on the plain sprite.
            g.method_52706(class_10799.field_56883, class_2960.method_60656(this.isCraftable ? "recipe_book/crafting_overlay" : "recipe_book/crafting_overlay_disabled"),
                    method_46426(), method_46427(), this.field_22758, this.field_22759);
            g.method_51445(this.entry.result(), method_46426() + 4, method_46427() + 4);
        }

        @Override
        protected void method_47399(class_6382 output) { // updateWidgetNarration
        }
    }
}
