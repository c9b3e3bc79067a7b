// Stand-in for Minecraft's TabManager (class_8088), so ElviFen runs without the game.
package net.minecraft;

import java.util.Objects;
import java.util.function.Consumer;

public class class_8088 { // TabManager
    private final Consumer<class_339> field_42139; // addWidget
    private final Consumer<class_339> field_42140; // removeWidget
    private class_8030 field_42141; // tabArea
    private class_8087 field_42138; // currentTab

    public class_8088(Consumer<class_339> addWidget, Consumer<class_339> removeWidget) {
        this.field_42139 = addWidget;
        this.field_42140 = removeWidget;
    }

    public void method_48616(class_8030 area) { // setTabArea
        this.field_42141 = area;
        if (this.field_42138 != null) {
            this.field_42138.method_48611(area);
        }
    }

    /** Vanilla order: the old tab's widgets removed, the new tab stored, its widgets added, then laid out. */
    public void method_48615(class_8087 tab, boolean playClickSound) { // setCurrentTab
        if (!Objects.equals(this.field_42138, tab)) {
            if (this.field_42138 != null) {
                this.field_42138.method_48612(this.field_42140);
            }
            this.field_42138 = tab;
            tab.method_48612(this.field_42139);
            if (this.field_42141 != null) {
                tab.method_48611(this.field_42141);
            }
        }
    }

    public class_8087 method_48614() { // getCurrentTab
        return this.field_42138;
    }
}
