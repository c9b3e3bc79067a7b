// Stand-in for Minecraft's CreativeModeTab (class_1761), so ElviFen runs without the game.
package net.minecraft;

import java.util.Collection;
import java.util.List;

public class class_1761 { // CreativeModeTab
    private final class_7915 row;
    private final int column;
    private final class_7916 type;
    private final class_2561 displayName;
    private final class_1799 iconItem;
    private final boolean alignedRight;
    private final List<class_1799> displayItems;

    /** Stand-in for CreativeModeTab.Builder: all properties at once. */
    public class_1761(class_7915 row, int column, class_7916 type, class_2561 displayName, class_1799 iconItem,
            boolean alignedRight, List<class_1799> displayItems) {
        this.row = row;
        this.column = column;
        this.type = type;
        this.displayName = displayName;
        this.iconItem = iconItem;
        this.alignedRight = alignedRight;
        this.displayItems = List.copyOf(displayItems);
    }

    public class_2561 method_7737() { // getDisplayName
        return this.displayName;
    }

    public class_1799 method_7747() { // getIconItem
        return this.iconItem;
    }

    public int method_7743() { // column
        return this.column;
    }

    public class_7915 method_47309() { // row
        return this.row;
    }

    public class_7916 method_47312() { // getType
        return this.type;
    }

    public boolean isAlignedRight() { // isAlignedRight
        return this.alignedRight;
    }

    /**
     * This returns the list given at construction. Vanilla fills it only when the tab's contents
     * are built, from the enabled features and the operator setting.
     */
    public Collection<class_1799> method_47313() { // getDisplayItems
        return this.displayItems;
    }

    public enum class_7915 { // Row
        field_41049, // TOP
        field_41050 // BOTTOM
    }

    public enum class_7916 { // Type
        field_41052, // CATEGORY
        field_41053, // INVENTORY
        field_41054, // HOTBAR
        field_41055 // SEARCH
    }
}
