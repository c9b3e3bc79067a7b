// Stand-in for Minecraft's RecipeBookComponent (class_507), so ElviFen runs without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** The recipe book beside a crafting, inventory or furnace panel: tabs, search box, filter toggle and the recipe page. */
public class class_507<T extends class_1703> implements class_4068, class_364 { // RecipeBookComponent
    private static final class_2960 RECIPE_BOOK_LOCATION = class_2960.method_60656("textures/gui/recipe_book.png");
    /** Open and filtering state per player and book, kept across screens (vanilla: the player's RecipeBookSettings). */
    private static final Map<class_1657, Map<String, boolean[]>> BOOK_SETTINGS = new WeakHashMap<>();
    private int field_3102; // xOffset
    private int width; // width
    private int height; // height
    private float time; // time
    private final List<class_512> field_3094 = new ArrayList<>(); // tabButtons
    private class_512 field_3098; // selectedTab
    private class_361 field_3088; // filterButton
    protected final T menu; // menu
    protected class_310 minecraft; // minecraft
    private class_342 field_3089; // searchBox
    private String lastSearch = ""; // lastSearch
    private final class_513 field_3086; // recipeBookPage
    private final Map<class_1792, Integer> stackedContents = new HashMap<>(); // stackedContents: items the player has, counted
    private boolean widthTooNarrow; // widthTooNarrow
    private final String book; // "furnace" or "crafting" (vanilla: the menu's RecipeBookType)
    private final int gridWidth; // the menu's grid: 3x3 crafting table, 2x2 inventory, the furnace's one input
    private final int gridHeight;
    private final int firstGridSlot;

    public class_507(T menu) {
        this.menu = menu;
        boolean furnace = menu instanceof class_1720;
        this.book = furnace ? "furnace" : "crafting";
        this.gridWidth = furnace ? 1 : menu instanceof class_1714 ? 3 : 2;
        this.gridHeight = this.gridWidth;
        this.firstGridSlot = furnace ? 0 : 1;
        this.field_3086 = new class_513(this, () -> (int) Math.floor(this.time / 30.0F), furnace);
    }

    public void method_2597(int width, int height, class_310 minecraft, boolean widthTooNarrow) { // init
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        this.widthTooNarrow = widthTooNarrow;
        if (method_2605()) {
            initVisuals();
        }
    }

    /** Search box, filter toggle, one tab per category (the first selected), the page, the shown collections. */
    private void initVisuals() { // initVisuals
        this.field_3102 = this.widthTooNarrow ? 0 : 86;
        int x = (this.width - 147) / 2 - this.field_3102;
        int y = (this.height - 166) / 2;
        String search = this.field_3089 != null ? this.field_3089.method_1882() : "";
        this.field_3089 = new class_342(this.minecraft.field_1772, x + 25, y + 13, 81, 14, class_2561.method_43471("itemGroup.search"));
        this.field_3089.method_1880(50);
        this.field_3089.method_1852(search);
        this.field_3088 = new class_361(x + 110, y + 12, 26, 16, isFiltering());
        String selected = this.field_3098 != null ? this.field_3098.getCategory() : null;
        this.field_3094.clear();
        this.field_3098 = null;
        String[][] tabs = this.book.equals("furnace")
                ? new String[][]{{"furnace_search", "diamond"}, {"furnace_food", "cooked_beef"}, {"furnace_blocks", "stone"}, {"furnace_misc", "iron_ingot"}}
                : new String[][]{{"crafting_search", "diamond"}, {"crafting_equipment", "iron_pickaxe"},
                        {"crafting_building_blocks", "oak_planks"}, {"crafting_misc", "apple"}, {"crafting_redstone", "redstone"}};
        int tabY = y + 3;
        for (String[] tab : tabs) {
            class_512 button = new class_512(tab[0], new class_1799(class_1802.byId(tab[1])));
            button.field_22764 = tab[0].endsWith("_search") || !class_516.forTab(tab[0]).isEmpty();
            if (button.field_22764) {
                button.method_48229(x - 30, tabY);
                tabY += 27;
            }
            this.field_3094.add(button);
            if (tab[0].equals(selected)) {
                this.field_3098 = button;
            }
        }
        if (this.field_3098 == null) {
            this.field_3098 = this.field_3094.get(0);
        }
        this.field_3098.method_1964(true);
        this.field_3086.method_2636(this.minecraft, x, y);
        method_2587();
    }

    public boolean method_2605() { // isVisible
        return settings()[0];
    }

    private boolean isFiltering() { // isFiltering
        return settings()[1];
    }

    private boolean[] settings() {
        return BOOK_SETTINGS.computeIfAbsent(class_310.method_1551().field_1724, p -> new HashMap<>()).computeIfAbsent(this.book, k -> new boolean[2]);
    }

    public void toggleVisibility() { // toggleVisibility (stand-in internal)
        setVisible(!method_2605());
    }

    private void setVisible(boolean visible) { // setVisible
        if (visible) {
            settings()[0] = true;
            initVisuals();
        }
        settings()[0] = visible;
    }

    /** The panel's leftPos: shifted right while the book is open beside it. */
    public int updateScreenPosition(int width, int imageWidth) { // updateScreenPosition (stand-in internal)
        return method_2605() && !this.widthTooNarrow ? 177 + (width - imageWidth - 200) / 2 : (width - imageWidth) / 2;
    }

    /** Vanilla recounts when the inventory's change counter moves; the stand-in keeps no such counter. */
    public void method_2590() { // tick
    }

    /** Counts the player's inventory (main slots) and the grid, then refreshes the shown collections. */
    private void method_2587() { // updateStackedContents
        this.stackedContents.clear();
        class_1661 inventory = this.minecraft.field_1724.method_31548();
        for (int i = 0; i < 36; i++) {
            count(inventory.method_5438(i));
        }
        for (int i = 0; i < this.gridWidth * this.gridHeight; i++) {
            count(this.menu.field_7761.get(this.firstGridSlot + i).method_7677());
        }
        updateCollections(false, isFiltering());
    }

    private void count(class_1799 stack) {
        if (!stack.method_7960()) {
            this.stackedContents.merge(stack.method_7909(), stack.method_7947(), Integer::sum);
        }
    }

    /** The selected tab's collections that fit the grid, matching the search text; craftable ones only while filtering. */
    private void updateCollections(boolean resetPage, boolean filtering) { // updateCollections
        List<class_516> list = new ArrayList<>(class_516.forTab(this.field_3098.getCategory()));
        list.forEach(c -> c.selectRecipes(this.stackedContents, this.gridWidth, this.gridHeight));
        list.removeIf(c -> !c.hasAnySelected());
        String search = this.field_3089.method_1882().toLowerCase();
        if (!search.isEmpty()) {
            list.removeIf(c -> c.getRecipes().stream().noneMatch(e -> e.result().method_7964().getString().toLowerCase().contains(search)));
        }
        if (filtering) {
            list.removeIf(c -> !c.hasCraftable());
        }
        this.field_3086.method_2627(list, resetPage, filtering);
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) { // render
        if (method_2605()) {
            this.time += partialTick;
            int x = (this.width - 147) / 2 - this.field_3102;
            int y = (this.height - 166) / 2;
            g.method_25290(class_10799.field_56883, RECIPE_BOOK_LOCATION, x, y, 1.0F, 1.0F, 147, 166, 256, 256);
            this.field_3089.method_25394(g, mouseX, mouseY, partialTick);
            for (class_512 tab : this.field_3094) {
                tab.method_25394(g, mouseX, mouseY, partialTick);
            }
            this.field_3088.method_25394(g, mouseX, mouseY, partialTick);
            this.field_3086.method_2634(g, x, y, mouseX, mouseY, partialTick);
        }
    }

    public void renderTooltip(class_332 g, int mouseX, int mouseY) { // renderTooltip (stand-in internal)
        if (method_2605()) {
            this.field_3086.method_2628(g, mouseX, mouseY);
        }
    }

    /** The page (placing a clicked recipe), then the search box, the filter toggle and the tabs. */
    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) { // mouseClicked
        if (!method_2605()) {
            return false;
        }
        if (this.field_3086.mouseClicked(event, (this.width - 147) / 2 - this.field_3102, (this.height - 166) / 2, 147, 166, doubleClick)) {
            class_516.Entry recipe = this.field_3086.getLastClickedRecipe();
            class_516 collection = this.field_3086.getLastClickedRecipeCollection();
            if (recipe != null && collection != null) {
                if (collection.isCraftable(recipe)) {
                    placeRecipe(recipe, event.method_74239());
                }
                if (this.field_3102 != 86) {
                    setVisible(false);
                }
            }
            return true;
        }
        if (this.field_3089.method_25402(event, doubleClick)) {
            this.field_3089.method_25365(true);
            return true;
        }
        this.field_3089.method_25365(false);
        if (this.field_3088.method_25402(event, doubleClick)) {
            boolean filtering = !isFiltering();
            settings()[1] = filtering;
            this.field_3088.method_1964(filtering);
            updateCollections(false, filtering);
            return true;
        }
        for (class_512 tab : this.field_3094) {
            if (tab.method_25402(event, doubleClick)) {
                if (this.field_3098 != tab) {
                    this.field_3098.method_1964(false);
                    this.field_3098 = tab;
                    tab.method_1964(true);
                    updateCollections(true, isFiltering());
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Vanilla asks the server to place the recipe; the stand-in does the server's part: the grid goes back to the
     * inventory, then one set of ingredients (shift: as many sets as the items allow) moves into the grid.
     */
    private void placeRecipe(class_516.Entry recipe, boolean useMaxItems) { // stand-in for ServerPlaceRecipe
        class_1661 inventory = this.minecraft.field_1724.method_31548();
        for (int i = 0; i < this.gridWidth * this.gridHeight; i++) {
            class_1735 slot = this.menu.field_7761.get(this.firstGridSlot + i);
            class_1799 stack = slot.method_7677();
            if (!stack.method_7960()) {
                slot.method_7673(class_1799.field_8037);
                inventory.method_7394(stack);
            }
        }
        int sets = 1;
        if (useMaxItems) {
            sets = 64;
            for (Map.Entry<class_1792, Integer> need : recipe.needs().entrySet()) {
                int have = 0;
                for (int i = 0; i < 36; i++) {
                    class_1799 stack = inventory.method_5438(i);
                    if (stack.method_31574(need.getKey())) have += stack.method_7947();
                }
                sets = Math.min(sets, Math.min(have / need.getValue(), need.getKey().method_7882()));
            }
        }
        for (int set = 0; set < sets; set++) {
            for (int cell = 0; cell < recipe.ingredients().size(); cell++) {
                class_1792 item = recipe.ingredients().get(cell);
                if (item == null) continue;
                for (int i = 0; i < 36; i++) {
                    if (inventory.method_5438(i).method_31574(item)) {
                        inventory.method_5434(i, 1);
                        class_1735 slot = this.menu.field_7761.get(this.firstGridSlot + cell / recipe.width() * this.gridWidth + cell % recipe.width());
                        class_1799 held = slot.method_7677();
                        slot.method_7673(held.method_7960() ? new class_1799(item) : held.method_46651(held.method_7947() + 1));
                        break;
                    }
                }
            }
        }
        method_2587();
    }

    /** Typing goes to the focused search box (which then keeps every other key, E included). */
    @Override
    public boolean method_25404(class_11908 event) { // keyPressed
        if (!method_2605()) {
            return false;
        }
        if (this.field_3089.method_25404(event)) {
            checkSearchStringUpdate();
            return true;
        }
        return this.field_3089.method_25370() && this.field_3089.method_1885() && !event.method_74231();
    }

    @Override
    public boolean method_25400(class_11905 event) { // charTyped
        if (method_2605() && this.field_3089.method_25400(event)) {
            checkSearchStringUpdate();
            return true;
        }
        return false;
    }

    private void checkSearchStringUpdate() { // checkSearchStringUpdate
        String search = this.field_3089.method_1882().toLowerCase();
        if (!search.equals(this.lastSearch)) {
            updateCollections(false, isFiltering());
            this.lastSearch = search;
        }
    }

    @Override
    public void method_25365(boolean focused) { // setFocused
    }

    @Override
    public boolean method_25370() { // isFocused
        return false;
    }
}
