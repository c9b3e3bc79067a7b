// Stand-in for Minecraft's RecipeCollection (class_516), so ElviFen runs without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The recipes of one recipe-book button: one group of a tab (vanilla: RecipeDisplayEntry list). */
public class class_516 { // RecipeCollection
    /** One recipe: its tab, group, result, grid width and ingredients row by row (null: empty cell). */
    public record Entry(String tab, String group, class_1799 result, int width, List<class_1792> ingredients) {
        public int height() {
            return (this.ingredients.size() + this.width - 1) / this.width;
        }

        /** Items needed, counted. */
        public Map<class_1792, Integer> needs() {
            Map<class_1792, Integer> needs = new HashMap<>();
            for (class_1792 item : this.ingredients) {
                if (item != null) needs.merge(item, 1, Integer::sum);
            }
            return needs;
        }
    }

    /** The recipes the stand-in player knows (vanilla: the ClientRecipeBook the server sends). */
    public static final List<Entry> KNOWN = List.of(
            recipe("crafting_building_blocks", "planks", class_1802.field_8118, 4, 1, class_1802.field_8583),
            recipe("crafting_misc", "sticks", class_1802.field_8600, 4, 1, class_1802.field_8118, class_1802.field_8118),
            recipe("crafting_misc", "crafting_table", class_1802.field_8465, 1, 2,
                    class_1802.field_8118, class_1802.field_8118, class_1802.field_8118, class_1802.field_8118),
            recipe("crafting_equipment", "iron_pickaxe", class_1802.field_8403, 1, 3, class_1802.field_8620, class_1802.field_8620,
                    class_1802.field_8620, null, class_1802.field_8600, null, null, class_1802.field_8600, null),
            recipe("crafting_equipment", "diamond_sword", class_1802.field_8802, 1, 1, class_1802.field_8477, class_1802.field_8477,
                    class_1802.field_8600),
            recipe("crafting_equipment", "shield", class_1802.field_8255, 1, 3, class_1802.field_8118, class_1802.field_8620,
                    class_1802.field_8118, class_1802.field_8118, class_1802.field_8118, class_1802.field_8118, null, class_1802.field_8118, null),
            armour(class_1802.field_8620, class_1802.field_8743, class_1802.field_8523, class_1802.field_8396, class_1802.field_8660),
            armour(class_1802.field_8477, class_1802.field_8805, class_1802.field_8058, class_1802.field_8348, class_1802.field_8285),
            recipe("furnace_blocks", "stone", class_1802.field_20391, 1, 1, class_1802.field_20412),
            recipe("furnace_misc", "iron_ingot", class_1802.field_8620, 1, 1, class_1802.field_33400),
            recipe("furnace_misc", "iron_ingot", class_1802.field_8620, 1, 1, class_1802.field_8599), stones())
            .stream().flatMap(List::stream).toList();

    private final List<Entry> entries;
    private final Set<Entry> selected = new HashSet<>(); // recipes that fit the menu's grid
    private final Set<Entry> craftable = new HashSet<>(); // ... and can be made from the counted items

    public class_516(List<Entry> entries) {
        this.entries = entries;
    }

    /** The tab's collections, one per group ("…_search" tabs: every tab of the book). */
    public static List<class_516> forTab(String tab) {
        String book = tab.substring(0, tab.indexOf('_'));
        Map<String, List<Entry>> groups = new LinkedHashMap<>();
        for (Entry entry : KNOWN) {
            if (tab.endsWith("_search") ? entry.tab().startsWith(book + "_") : entry.tab().equals(tab)) {
                groups.computeIfAbsent(entry.tab() + "/" + entry.group(), k -> new ArrayList<>()).add(entry);
            }
        }
        return groups.values().stream().map(class_516::new).toList();
    }

    /** Vanilla selectRecipes: which recipes fit a gridWidth x gridHeight grid and which the items can make. */
    public void selectRecipes(Map<class_1792, Integer> contents, int gridWidth, int gridHeight) {
        this.selected.clear();
        this.craftable.clear();
        for (Entry entry : this.entries) {
            if (entry.width() <= gridWidth && entry.height() <= gridHeight) {
                this.selected.add(entry);
                if (entry.needs().entrySet().stream().allMatch(n -> contents.getOrDefault(n.getKey(), 0) >= n.getValue())) {
                    this.craftable.add(entry);
                }
            }
        }
    }

    public boolean hasAnySelected() { // hasAnySelected
        return !this.selected.isEmpty();
    }

    public boolean hasCraftable() { // hasCraftable
        return !this.craftable.isEmpty();
    }

    public boolean isCraftable(Entry entry) { // isCraftable
        return this.craftable.contains(entry);
    }

    /** Selected recipes, craftable ones only (true), uncraftable only (false) or all (null), in book order. */
    public List<Entry> getSelectedRecipes(Boolean craftable) { // getSelectedRecipes
        return this.entries.stream().filter(e -> this.selected.contains(e)
                && (craftable == null || craftable == this.craftable.contains(e))).toList();
    }

    public List<Entry> getRecipes() { // getRecipes
        return this.entries;
    }

    private static List<Entry> recipe(String tab, String group, class_1792 result, int count, int width, class_1792... cells) {
        return List.of(new Entry(tab, group, new class_1799(result, count), width, Arrays.asList(cells)));
    }

    /** Stairs (4), slab (6) and wall (6) of each stone-like block; ungrouped, as in vanilla. */
    private static List<Entry> stones() {
        List<Entry> list = new ArrayList<>();
        for (String block : class_1802.STONES) {
            class_1792 m = class_1802.byId(block);
            String base = class_1802.stoneBase(block);
            list.add(new Entry("crafting_building_blocks", base + "_stairs", new class_1799(class_1802.byId(base + "_stairs"), 4), 3,
                    Arrays.asList(m, null, null, m, m, null, m, m, m)));
            list.add(new Entry("crafting_building_blocks", base + "_slab", new class_1799(class_1802.byId(base + "_slab"), 6), 3,
                    Arrays.asList(m, m, m)));
            list.add(new Entry("crafting_misc", base + "_wall", new class_1799(class_1802.byId(base + "_wall"), 6), 3,
                    Arrays.asList(m, m, m, m, m, m)));
        }
        return list;
    }

    private static List<Entry> armour(class_1792 m, class_1792 helmet, class_1792 chest, class_1792 legs, class_1792 boots) {
        String tab = "crafting_equipment";
        return List.of(
                new Entry(tab, "helmet/" + m, new class_1799(helmet), 3, Arrays.asList(m, m, m, m, null, m)),
                new Entry(tab, "chestplate/" + m, new class_1799(chest), 3, Arrays.asList(m, null, m, m, m, m, m, m, m)),
                new Entry(tab, "leggings/" + m, new class_1799(legs), 3, Arrays.asList(m, m, m, m, null, m, m, null, m)),
                new Entry(tab, "boots/" + m, new class_1799(boots), 3, Arrays.asList(m, null, m, m, null, m)));
    }
}
