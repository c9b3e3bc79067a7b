// Stand-in for Inventory Item Groups' Group (com.bizcub.inventoryItemGroups.Group), so ElviFen's compatibility runs without the mod.
package com.bizcub.inventoryItemGroups;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

/** Items of one tab shown as one icon (the first item) that a click opens or closes. */
public class Group {
    private final class_2561 name;
    private final class_1761 tab;
    private final ArrayList<class_1799> items;
    private final int[] indexes; // each item's index in the shown list
    private int iconIndex = -1;
    private boolean visible; // opened: the members are shown after the icon

    public Group(class_2561 name, class_1761 tab, ArrayList<class_1799> items) {
        this.name = name;
        this.tab = tab;
        this.items = items;
        this.indexes = new int[items.size()];
    }

    public class_2561 getName() {
        return this.name;
    }

    public class_1761 getTab() {
        return this.tab;
    }

    public List<class_1799> getItems() {
        return this.items;
    }

    public class_1799 getIcon() {
        return this.items.get(0);
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisibility(boolean visible) {
        this.visible = visible;
    }

    public void setItemWithIndex(class_1799 stack, int index) {
        int i = this.items.indexOf(stack);
        if (i >= 0) this.indexes[i] = index;
    }

    public int getIconIndex() {
        return this.iconIndex;
    }

    public void setIconIndex(int index) {
        this.iconIndex = index;
    }
}
