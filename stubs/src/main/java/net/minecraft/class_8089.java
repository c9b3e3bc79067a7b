// Stand-in for Minecraft's TabNavigationBar (class_8089), so ElviFen runs without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// A row of tab buttons (24 px high) across the top; selecting one makes the TabManager switch tabs.
public class class_8089 implements class_4069, class_4068 { // TabNavigationBar
    private final class_8667 field_42148 = class_8667.method_52742(); // layout
    private int field_42149; // width
    private final class_8088 field_42150; // tabManager
    private final List<class_8087> field_42151; // tabs
    private final List<class_339> field_42152 = new ArrayList<>(); // tabButtons
    private class_364 focused; // focused (AbstractContainerEventHandler)
    private boolean dragging; // isDragging (AbstractContainerEventHandler)

    private class_8089(int width, class_8088 tabManager, List<class_8087> tabs) {
        this.field_42149 = width;
        this.field_42150 = tabManager;
        this.field_42151 = tabs;
        for (class_8087 tab : tabs) {
            this.field_42152.add(this.field_42148.method_52736(new class_339(0, 0, 0, 24, tab.method_48610()) { // TabButton
                @Override
                protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) { // renderWidget
                    boolean selected = tabManager.method_48614() == tab;
                    String sprite = selected ? (method_49606() ? "widget/tab_selected_highlighted" : "widget/tab_selected")
                            : (method_49606() ? "widget/tab_highlighted" : "widget/tab");
                    graphics.method_52706(class_10799.field_56883, class_2960.method_60656(sprite), method_46426(), method_46427(),
                            method_25368(), method_25364());
                    graphics.method_27534(class_310.method_1551().field_1772, method_25369(), method_46426() + method_25368() / 2,
                            method_46427() + (method_25364() - 8) / 2, selected ? 0xFFFFFFFF : 0xFFA0A0A0);
                }

                // Narrates nothing in this stub, whereas Minecraft's tab button narrates the tab's
                // title.
                @Override
                protected void method_47399(class_6382 output) { // updateWidgetNarration
                }
            }));
        }
    }

    public static class_8090 method_48623(class_8088 tabManager, int width) { // builder
        return new class_8090(tabManager, width);
    }

    public void method_48618(int width) { // setWidth
        this.field_42149 = width;
    }

    /** Tab widths share min(400, width) - 28, rounded down to even; the row is centred. */
    public void method_49613() { // arrangeElements
        int rowWidth = Math.min(400, this.field_42149) - 28;
        int buttonWidth = rowWidth / this.field_42151.size() / 2 * 2;
        for (class_339 button : this.field_42152) {
            button.method_25358(buttonWidth);
        }
        this.field_42148.method_48222();
        this.field_42148.method_46421((this.field_42149 - rowWidth) / 2 / 2 * 2);
        this.field_42148.method_46419(0);
    }

    public class_8030 method_48202() { // getRectangle
        return this.field_42148.method_48202();
    }

    public void method_48987(int index, boolean playClickSound) { // selectTab
        if (method_25370()) {
            method_25395(this.field_42152.get(index));
        } else {
            this.field_42150.method_48615(this.field_42151.get(index), playClickSound);
        }
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) { // render
        // Only the tab buttons are drawn here, whereas Minecraft also draws the header separator
        // to the left and right of the row of tabs.
        for (class_339 button : this.field_42152) {
            button.method_25394(graphics, mouseX, mouseY, partialTick);
        }
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) { // isMouseOver: the row of tabs
        class_8030 r = method_48202();
        return mouseX >= r.method_49620() && mouseX < r.method_49620() + r.comp_1196()
                && mouseY >= r.method_49618() && mouseY < r.method_49619();
    }

    @Override
    public List<? extends class_364> method_25396() { // children
        return this.field_42152;
    }

    @Override
    public void method_25395(class_364 listener) { // setFocused: focusing a tab button selects its tab
        if (this.focused != listener) {
            if (this.focused != null) {
                this.focused.method_25365(false);
            }
            if (listener != null) {
                listener.method_25365(true);
            }
            this.focused = listener;
        }
        int index = this.field_42152.indexOf(listener);
        if (index >= 0) {
            this.field_42150.method_48615(this.field_42151.get(index), true);
        }
    }

    @Override
    public class_364 method_25399() { // getFocused
        return this.focused;
    }

    @Override
    public boolean method_25397() { // isDragging
        return this.dragging;
    }

    @Override
    public void method_25398(boolean dragging) { // setDragging
        this.dragging = dragging;
    }

    public static class class_8090 { // Builder
        private final int field_42153; // width
        private final class_8088 field_42154; // tabManager
        private final List<class_8087> field_42155 = new ArrayList<>(); // tabs

        class_8090(class_8088 tabManager, int width) {
            this.field_42154 = tabManager;
            this.field_42153 = width;
        }

        public class_8090 method_48631(class_8087... tabs) { // addTabs
            this.field_42155.addAll(List.of(tabs));
            return this;
        }

        public class_8089 method_48627() { // build
            return new class_8089(this.field_42153, this.field_42154, this.field_42155);
        }
    }
}
