// Stand-in for Minecraft's CreativeModeTabs (class_7706), so ElviFen runs without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_7706 { // CreativeModeTabs
    private static final String[] COLOURS = {"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
            "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"};
    /**
     * This stub holds ten fixed tabs, while Minecraft's tab registry also has the natural blocks,
     * functional blocks, redstone blocks and spawn eggs tabs.
     */
    private static final List<class_1761> TABS = new ArrayList<>(); // displayed tabs, in vanilla order
    private static final class_1761 BUILDING_BLOCKS;
    private static final class_1761 SEARCH;

    static {
        class_1761.class_7915 top = class_1761.class_7915.field_41049;
        class_1761.class_7915 bottom = class_1761.class_7915.field_41050;
        List<class_1799> colored = new ArrayList<>();
        for (String kind : new String[] {"wool", "terracotta", "concrete", "concrete_powder", "stained_glass", "carpet"}) {
            for (String colour : COLOURS) {
                colored.add(stack(colour + "_" + kind));
            }
        }
        // Each tab's items are a fixed list built once here, whereas Minecraft rebuilds tab
        // contents for the enabled feature flags.
        BUILDING_BLOCKS = category(top, 0, "buildingBlocks", "Building Blocks", stacks(class_1802.field_20391,
                class_1802.field_20412, class_1802.field_8583, class_1802.field_8118, class_1802.field_8281));
        TABS.add(BUILDING_BLOCKS);
        TABS.add(category(top, 1, "coloredBlocks", "Colored Blocks", colored));
        TABS.add(category(bottom, 0, "tools", "Tools & Utilities", stacks(class_1802.field_8403)));
        TABS.add(category(bottom, 1, "combat", "Combat", stacks(class_1802.field_8802, class_1802.field_8255,
                class_1802.field_8743, class_1802.field_8523, class_1802.field_8396, class_1802.field_8660,
                class_1802.field_8805, class_1802.field_8058, class_1802.field_8348, class_1802.field_8285)));
        TABS.add(category(bottom, 2, "foodAndDrink", "Food & Drinks", stacks(class_1802.field_8279, class_1802.field_8176)));
        TABS.add(category(bottom, 3, "ingredients", "Ingredients", stacks(class_1802.field_8477, class_1802.field_8620,
                class_1802.field_8725, class_1802.field_8759)));
        List<class_1799> all = new ArrayList<>(); // the search tab shows every category item once
        for (class_1761 tab : TABS) {
            all.addAll(tab.method_47313());
        }
        TABS.add(new class_1761(bottom, 5, class_1761.class_7916.field_41052, name("op", "Operator Utilities"),
                new class_1799(class_1802.field_8866), true, stacks(class_1802.field_8866)));
        TABS.add(new class_1761(top, 5, class_1761.class_7916.field_41054, name("hotbar", "Saved Hotbars"),
                stack("bookshelf"), true, List.of()));
        SEARCH = new class_1761(top, 6, class_1761.class_7916.field_41055, name("search", "Search Items"),
                stack("compass"), true, all);
        TABS.add(SEARCH);
        TABS.add(new class_1761(bottom, 6, class_1761.class_7916.field_41053, name("inventory", "Survival Inventory"),
                stack("chest"), true, List.of()));
    }

    private static class_2561 name(String key, String fallback) {
        return class_2561.method_48321("itemGroup." + key, fallback);
    }

    private static class_1799 stack(String path) { // an item the mod does not name
        return new class_1799(new class_1792("minecraft:" + path, 64, 0, null));
    }

    private static List<class_1799> stacks(class_1792... items) {
        List<class_1799> list = new ArrayList<>();
        for (class_1792 item : items) {
            list.add(new class_1799(item));
        }
        return list;
    }

    private static class_1761 category(class_1761.class_7915 row, int column, String key, String fallback, List<class_1799> items) {
        return new class_1761(row, column, class_1761.class_7916.field_41052, name(key, fallback), items.get(0), false, items);
    }

    /**
     * Returns the same full list as allTabs() in this stub, whereas Minecraft's tabs() keeps only
     * the tabs that should be displayed.
     */
    public static List<class_1761> method_47335() { // tabs
        return List.copyOf(TABS);
    }

    public static List<class_1761> method_47341() { // allTabs
        return List.copyOf(TABS);
    }

    public static class_1761 method_47328() { // getDefaultTab
        return BUILDING_BLOCKS;
    }

    public static class_1761 searchTab() { // searchTab
        return SEARCH;
    }
}
