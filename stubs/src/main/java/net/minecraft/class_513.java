// Stand-in for Minecraft's RecipeBookPage (class_513), so ElviFen runs without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** The recipe grid of the book: 20 buttons a page, page arrows and the alternatives popup. */
public class class_513 { // RecipeBookPage
    private final List<class_514> field_3131 = new ArrayList<>(20); // buttons
    private class_514 hoveredButton; // hoveredButton
    private final class_508 field_3132; // overlay
    private class_310 field_3126; // minecraft
    private final class_507<?> parent; // parent
    private List<class_516> field_3127 = List.of(); // recipeCollections
    private class_361 field_3128; // forwardButton
    private class_361 field_3130; // backButton
    private int field_3124; // totalPages
    private int field_3135; // currentPage
    private class_516.Entry lastClickedRecipe; // lastClickedRecipe
    private class_516 lastClickedRecipeCollection; // lastClickedRecipeCollection
    private boolean field_52844; // isFiltering

    public class_513(class_507<?> parent, class_9938 slotSelectTime, boolean isFurnaceMenu) {
        this.parent = parent;
        for (int i = 0; i < 20; i++) {
            this.field_3131.add(new class_514(slotSelectTime));
        }
        this.field_3132 = new class_508(slotSelectTime, isFurnaceMenu);
    }

    /** Lays the buttons out 5 a row from (x + 11, y + 31) and makes new page arrows. */
    public void method_2636(class_310 minecraft, int x, int y) { // init
        this.field_3126 = minecraft;
        for (int i = 0; i < this.field_3131.size(); i++) {
            this.field_3131.get(i).method_48229(x + 11 + 25 * (i % 5), y + 31 + 25 * (i / 5));
        }
        this.field_3128 = new class_361(x + 93, y + 137, 12, 17, false);
        this.field_3130 = new class_361(x + 38, y + 137, 12, 17, true);
        updateArrowButtons();
    }

    public void method_2627(List<class_516> collections, boolean resetPage, boolean isFiltering) { // updateCollections
        this.field_3127 = collections;
        this.field_52844 = isFiltering;
        this.field_3124 = (int) Math.ceil(collections.size() / 20.0);
        if (this.field_3124 <= this.field_3135 || resetPage) {
            this.field_3135 = 0;
        }
        method_2625();
    }

    private void method_2625() { // updateButtonsForPage
        int first = 20 * this.field_3135;
        class_10352 context = class_10363.method_65008(this.field_3126.field_1687);
        for (int i = 0; i < this.field_3131.size(); i++) {
            class_514 button = this.field_3131.get(i);
            if (first + i < this.field_3127.size()) {
                button.method_2640(this.field_3127.get(first + i), this.field_52844, this, context);
                button.field_22764 = true;
            } else {
                button.field_22764 = false;
            }
        }
        updateArrowButtons();
    }

    private void updateArrowButtons() { // updateArrowButtons
        this.field_3128.field_22764 = this.field_3124 > 1 && this.field_3135 < this.field_3124 - 1;
        this.field_3130.field_22764 = this.field_3124 > 1 && this.field_3135 > 0;
    }

    /** Page number (only with several pages), buttons, arrows, then the popup. */
    public void method_2634(class_332 g, int x, int y, int mouseX, int mouseY, float partialTick) { // render
        if (this.field_3124 > 1) {
            String page = (this.field_3135 + 1) + "/" + this.field_3124;
            g.method_51433(this.field_3126.field_1772, page, x - this.field_3126.field_1772.method_1727(page) / 2 + 73, y + 141, -1, false);
        }
        this.hoveredButton = null;
        for (class_514 button : this.field_3131) {
            button.method_25394(g, mouseX, mouseY, partialTick);
            if (button.field_22764 && button.method_49606()) {
                this.hoveredButton = button;
            }
        }
        this.field_3130.method_25394(g, mouseX, mouseY, partialTick);
        this.field_3128.method_25394(g, mouseX, mouseY, partialTick);
        this.field_3132.method_25394(g, mouseX, mouseY, partialTick);
    }

    /**
     * Only the result's name is shown here, whereas vanilla shows the result's full item tooltip
     * and adds a line pointing to more recipes when the button holds several.
     */
    public void method_2628(class_332 g, int x, int y) { // renderTooltip: the hovered recipe's result
        if (this.field_3126.field_1755 != null && this.hoveredButton != null && !this.field_3132.isVisible()) {
            g.method_51438(this.field_3126.field_1772, this.hoveredButton.getDisplayStack().method_7964(), x, y);
        }
    }

    public void method_37083(Consumer<class_339> consumer) { // listButtons
        consumer.accept(this.field_3128);
        consumer.accept(this.field_3130);
        this.field_3131.forEach(consumer);
    }

    /** Popup first; then the page arrows; then the buttons: left click takes the recipe, right click opens the popup. */
    public boolean mouseClicked(class_11909 event, int x, int y, int width, int height, boolean doubleClick) { // mouseClicked (stand-in internal)
        this.lastClickedRecipe = null;
        this.lastClickedRecipeCollection = null;
        if (this.field_3132.isVisible()) {
            if (this.field_3132.method_25402(event, doubleClick)) {
                this.lastClickedRecipe = this.field_3132.getLastRecipeClicked();
                this.lastClickedRecipeCollection = this.field_3132.getRecipeCollection();
            } else {
                this.field_3132.setVisible(false);
            }
            return true;
        }
        if (this.field_3128.method_25402(event, doubleClick)) {
            this.field_3135++;
            method_2625();
            return true;
        }
        if (this.field_3130.method_25402(event, doubleClick)) {
            this.field_3135--;
            method_2625();
            return true;
        }
        for (class_514 button : this.field_3131) {
            if (button.method_25402(event, doubleClick)) {
                if (event.method_74245() == 0) {
                    this.lastClickedRecipe = button.getCurrentRecipe();
                    this.lastClickedRecipeCollection = button.getCollection();
                } else if (!button.isOnlyOption()) {
                    this.field_3132.method_2617(button.getCollection(), class_10363.method_65008(this.field_3126.field_1687), this.field_52844,
                            button.method_46426(), button.method_46427(), x + width / 2, y + 13 + height / 2, button.method_25368());
                }
                return true;
            }
        }
        return false;
    }

    public class_516.Entry getLastClickedRecipe() { // getLastClickedRecipe (stand-in internal)
        return this.lastClickedRecipe;
    }

    public class_516 getLastClickedRecipeCollection() { // getLastClickedRecipeCollection (stand-in internal)
        return this.lastClickedRecipeCollection;
    }
}
