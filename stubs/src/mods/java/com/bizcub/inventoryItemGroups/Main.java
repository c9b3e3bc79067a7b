// Stand-in for Inventory Item Groups' Main (com.bizcub.inventoryItemGroups.Main), so ElviFen's compatibility runs without the mod.
package com.bizcub.inventoryItemGroups;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

public class Main {
    public static ArrayList<Group> groups = new ArrayList<>();
    public static class_1761 selectedTab;
    public static ArrayList<class_1799> tempItemStacks = new ArrayList<>(); // the creative screen's shown items

    /** The selected tab's groups (the mod reads them from its config; here: 3 or more items of one kind, e.g. "_wool"). */
    public static void createGroups() {
        groups.clear();
        if (selectedTab == null) return;
        Map<String, ArrayList<class_1799>> kinds = new LinkedHashMap<>();
        for (class_1799 stack : selectedTab.method_47313()) {
            String id = stack.method_7909().toString();
            kinds.computeIfAbsent(id.substring(id.lastIndexOf('_') + 1), k -> new ArrayList<>()).add(stack);
        }
        kinds.forEach((kind, items) -> {
            if (items.size() >= 3) groups.add(new Group(class_2561.method_43470(kind), selectedTab, items));
        });
    }

    /** Each group's icon and member indexes in tempItemStacks (-1: not shown). */
    public static void setIndexes() {
        for (Group group : groups) {
            group.setIconIndex(indexOf(group.getIcon()));
            for (class_1799 stack : group.getItems()) {
                group.setItemWithIndex(stack, indexOf(stack));
            }
        }
    }

    private static int indexOf(class_1799 stack) {
        for (int i = 0; i < tempItemStacks.size(); i++) {
            if (tempItemStacks.get(i) == stack) return i;
        }
        return -1;
    }

    /** A click on a group's icon: its members are put after it in the shown items, or taken out again. */
    public static void toggle(Group group, List<class_1799> shown) {
        group.setVisibility(!group.isVisible());
        List<class_1799> members = group.getItems().subList(1, group.getItems().size());
        shown.removeIf(s -> members.stream().anyMatch(m -> m == s));
        if (group.isVisible()) shown.addAll(shown.indexOf(group.getIcon()) + 1, members);
        tempItemStacks = new ArrayList<>(shown);
        setIndexes();
    }
}
