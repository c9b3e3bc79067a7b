/*
 * Finds the recipe book panel's widgets by reflection and moves them into a custom layout.
 * captureComponent is the main entry: it finds the search box, filter button, tab buttons and
 * recipe buttons, and records their base positions. It then calls applyLayout, which writes each
 * widget's base position plus its offsets back through the accessor mixins. The tab buttons go
 * into one horizontal row of fixed-size tabs, and the recipe buttons go into an eight-column grid.
 * The toggle button is handed in separately through captureToggleButton. All state is static, so
 * one layout is shared by every recipe book component.
 */
package elvifen.util;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import elvifen.mixin.client.AbstractWidgetAccessor;
import elvifen.mixin.client.RecipeBookComponentXOffsetAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_507;
import net.minecraft.class_5676;

@Environment(EnvType.CLIENT)
public final class RecipeBookLayoutState {

    private RecipeBookLayoutState() {}

    /**
     * Pixel offsets added on top of the captured base positions. The panel pair shifts every
     * element, and each other pair shifts only its own element; with all of them at zero,
     * applyLayout restores the captured positions.
     */
    private static int panelOffsetX;
    private static int panelOffsetY;
    private static int tabsOffsetX;
    private static int tabsOffsetY;
    private static int entriesOffsetX;
    private static int entriesOffsetY;
    private static int toggleOffsetX;
    private static int toggleOffsetY;
    private static int searchOffsetX;
    private static int searchOffsetY;
    private static int filterOffsetX;
    private static int filterOffsetY;
    /**
     * Each tab is resized to 26x26 and placed 28 px to the right of the one before it.
     */
    private static final int TAB_WIDTH = 26;
    private static final int TAB_HEIGHT = 26;
    private static final int TAB_SPACING = 2;
    /**
     * Entry cells are 19x19 with no gap. The sizes are floats, so positions and sizes go through
     * Math.round before they become pixel values.
     */
    private static final float ENTRY_WIDTH = 19f;
    private static final float ENTRY_HEIGHT = 19f;
    private static final float ENTRY_SPACING = 0f;
    private static final int ENTRIES_PER_ROW = 8;

    /**
     * baseX.get(i) and baseY.get(i) belong to widgets.get(i). The entries group keeps its lists
     * empty and anchors on baseEntriesStartX/Y instead.
     */
    @Environment(EnvType.CLIENT)
    private static final class WidgetGroup {
        private List<class_339> widgets = new ArrayList<>();
        private final List<Integer> baseX = new ArrayList<>();
        private final List<Integer> baseY = new ArrayList<>();
    }

    private static final WidgetGroup tabs = new WidgetGroup();
    private static final WidgetGroup entries = new WidgetGroup();
    // Widget refs and their base positions
    private static class_507 lastComponent;
    /**
     * Positions read before any offset was applied. They are re-read only on the first capture or
     * after the screen size changes.
     */
    private static int baseSearchX;
    private static int baseSearchY;
    private static int baseFilterX;
    private static int baseFilterY;
    private static int basePanelXOffset;
    private static class_339 toggleButton;
    private static int baseToggleX;
    private static int baseToggleY;
    private static int baseEntriesStartX;
    private static int baseEntriesStartY;
    private static class_339 cachedSearchBox;
    private static class_339 cachedFilterButton;
    private static boolean baseCaptured = false;
    private static int lastScreenWidth;
    private static int lastScreenHeight;

    public static void captureComponent(class_507 component) {
        if (component == null) return;
        lastComponent = component;

        cachedSearchBox = findSearchBox(component);
        cachedFilterButton = findFilterButton(component);
        List<class_339> newTabs = findTabButtons(component);
        List<class_339> newEntries = findRecipeButtons(component);

        class_310 client = class_310.method_1551();
        int sw = client.method_22683().method_4486();
        int sh = client.method_22683().method_4502();
        // The size comparison triggers a fresh capture whenever the two client window dimensions
        // differ from the last ones captured.
        boolean screenChanged = sw != lastScreenWidth || sh != lastScreenHeight;

        // applyLayout writes base plus offset into the widgets themselves. Re-reading those
        // positions on every call would fold the offsets in again and make them compound, so bases
        // are captured only on the first call or after a size change.
        if (!baseCaptured || screenChanged) {
            lastScreenWidth = sw;
            lastScreenHeight = sh;
            RecipeBookComponentXOffsetAccessor acc = (RecipeBookComponentXOffsetAccessor) component;
            basePanelXOffset = acc.elvifen$getXOffset();

            if (cachedSearchBox != null) {
                AbstractWidgetAccessor wa = (AbstractWidgetAccessor) cachedSearchBox;
                baseSearchX = wa.elvifen$getX();
                baseSearchY = wa.elvifen$getY();
            }
            if (cachedFilterButton != null) {
                AbstractWidgetAccessor wa = (AbstractWidgetAccessor) cachedFilterButton;
                baseFilterX = wa.elvifen$getX();
                baseFilterY = wa.elvifen$getY();
            }

            tabs.widgets = newTabs;
            tabs.baseX.clear();
            tabs.baseY.clear();
            for (class_339 w : newTabs) {
                AbstractWidgetAccessor wa = (AbstractWidgetAccessor) w;
                tabs.baseX.add(wa.elvifen$getX());
                tabs.baseY.add(wa.elvifen$getY());
            }
            // Only the first recipe button's position is kept. It anchors the whole grid that
            // applyEntriesShrunk builds.
            if (!newEntries.isEmpty()) {
                AbstractWidgetAccessor wa = (AbstractWidgetAccessor) newEntries.get(0);
                baseEntriesStartX = wa.elvifen$getX();
                baseEntriesStartY = wa.elvifen$getY();
            }
            baseCaptured = true;
        } else {
            // The freshly found tab widgets are used with the old base lists. applyTabsHorizontal
            // reads only index 0 of those lists, so a change in tab count does no harm there.
            tabs.widgets = newTabs;
        }

        entries.widgets = newEntries;
        applyLayout(component);
    }

    /**
     * Tracks the toggle button separately, keyed on the button instance. A different instance
     * clears the flag so that its untouched position is captured as the new base.
     */
    private static boolean toggleBaseCaptured = false;

    public static void captureToggleButton(class_339 button) {
        if (button == null) return;
        if (button != toggleButton) toggleBaseCaptured = false; // a new screen or resize made a new button
        toggleButton = button;
        if (!toggleBaseCaptured) {
            AbstractWidgetAccessor wa = (AbstractWidgetAccessor) button;
            baseToggleX = wa.elvifen$getX();
            baseToggleY = wa.elvifen$getY();
            toggleBaseCaptured = true;
        }
    }

    public static void applyLayout(class_507 component) {
        if (component == null) return;

        RecipeBookComponentXOffsetAccessor acc = (RecipeBookComponentXOffsetAccessor) component;
        // The panel's own x offset moves only by panelOffsetX. There is no vertical counterpart at
        // the component level.
        acc.elvifen$setXOffset(basePanelXOffset + panelOffsetX);

        if (cachedSearchBox != null) {
            AbstractWidgetAccessor wa = (AbstractWidgetAccessor) cachedSearchBox;
            wa.elvifen$setX(baseSearchX + panelOffsetX + searchOffsetX);
            wa.elvifen$setY(baseSearchY + panelOffsetY + searchOffsetY);
        }
        if (cachedFilterButton != null) {
            AbstractWidgetAccessor wa = (AbstractWidgetAccessor) cachedFilterButton;
            wa.elvifen$setX(baseFilterX + panelOffsetX + filterOffsetX);
            wa.elvifen$setY(baseFilterY + panelOffsetY + filterOffsetY);
        }
        if (toggleButton != null) {
            AbstractWidgetAccessor wa = (AbstractWidgetAccessor) toggleButton;
            wa.elvifen$setX(baseToggleX + panelOffsetX + toggleOffsetX);
            wa.elvifen$setY(baseToggleY + panelOffsetY + toggleOffsetY);
        }

        applyTabsHorizontal(tabs, tabsOffsetX, tabsOffsetY);

        // Recipe buttons are looked up again on every apply rather than taken from the last
        // capture, so the grid acts on whatever buttons the component holds at this moment.
        entries.widgets = findRecipeButtons(component);
        applyEntriesShrunk(entries, entriesOffsetX, entriesOffsetY);
    }

    public static int getPanelOffsetX() {
        return panelOffsetX;
    }

    public static int getPanelOffsetY() {
        return panelOffsetY;
    }

    private static class_339 findSearchBox(class_507 component) {
        return findFieldByType(component, class_342.class);
    }

    private static class_339 findFilterButton(class_507 component) {
        return findFieldByType(component, class_5676.class);
    }

    private static List<class_339> findTabButtons(class_507 component) {
        return findWidgetsByClassName(component, "RecipeBookTabButton");
    }

    /**
     * Searches the first field whose type name contains RecipeBookPage. If that field is absent,
     * null or holds no matching buttons, it falls back to scanning the component itself.
     */
    private static List<class_339> findRecipeButtons(class_507 component) {
        Object page = findFieldByClassName(component, "RecipeBookPage");
        if (page != null) {
            List<class_339> fromPage = findWidgetsByClassName(page, "RecipeButton");
            if (!fromPage.isEmpty()) {
                return fromPage;
            }
        }
        return findWidgetsByClassName(component, "RecipeButton");
    }

    /**
     * Walks from the runtime class up through every superclass. It returns the first field whose
     * declared type fits and whose value is a non-null instance. The JVM does not define the order
     * of getDeclaredFields, so with several matching fields the choice is not fixed.
     */
    private static <T> T findFieldByType(Object target, Class<T> type) {
        Class<?> cls = target.getClass();
        while (cls != null) {
            for (Field field : cls.getDeclaredFields()) {
                if (!type.isAssignableFrom(field.getType())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(target);
                    if (type.isInstance(value)) {
                        return type.cast(value);
                    }
                } catch (IllegalAccessException ignored) {
                    // Try other fields if needed.
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    /**
     * Returns the value of the first field whose type name contains the hint, even when that value
     * is null. In that case the search stops there and does not try later fields.
     */
    private static Object findFieldByClassName(Object target, String nameHint) {
        Class<?> cls = target.getClass();
        while (cls != null) {
            for (Field field : cls.getDeclaredFields()) {
                Class<?> fieldType = field.getType();
                if (!fieldType.getName().contains(nameHint)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    return field.get(target);
                } catch (IllegalAccessException ignored) {
                    // Try other fields.
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    /**
     * Collects the widgets whose runtime class name contains the hint. It looks at direct fields
     * and inside any Iterable or array field, across the whole class hierarchy. A widget
     * referenced from two fields is added twice, and the list order follows field order.
     */
    private static List<class_339> findWidgetsByClassName(Object target, String nameHint) {
        List<class_339> widgets = new ArrayList<>();
        Class<?> cls = target.getClass();
        while (cls != null) {
            for (Field field : cls.getDeclaredFields()) {
                try {
                    field.setAccessible(true);
                    Object value = field.get(target);
                    if (value == null) {
                        continue;
                    }
                    if (value instanceof class_339) {
                        class_339 widget = (class_339) value;
                        if (widget.getClass().getName().contains(nameHint)) {
                            widgets.add(widget);
                        }
                    } else if (value instanceof Iterable<?>) {
                        for (Object element : (Iterable<?>) value) {
                            if (element instanceof class_339) {
                                class_339 widget = (class_339) element;
                                if (widget.getClass().getName().contains(nameHint)) {
                                    widgets.add(widget);
                                }
                            }
                        }
                    } else if (value.getClass().isArray()) {
                        int len = Array.getLength(value);
                        for (int i = 0; i < len; i++) {
                            Object element = Array.get(value, i);
                            if (element instanceof class_339) {
                                class_339 widget = (class_339) element;
                                if (widget.getClass().getName().contains(nameHint)) {
                                    widgets.add(widget);
                                }
                            }
                        }
                    }
                } catch (IllegalAccessException ignored) {
                    // Try other fields.
                }
            }
            cls = cls.getSuperclass();
        }
        return widgets;
    }

    private static void updateWidgetGroup(WidgetGroup group, List<class_339> widgets, int offsetX, int offsetY) {
        group.widgets = widgets;
        group.baseX.clear();
        group.baseY.clear();
        for (class_339 widget : widgets) {
            AbstractWidgetAccessor wa = (AbstractWidgetAccessor) widget;
            group.baseX.add(wa.elvifen$getX() - panelOffsetX - offsetX);
            group.baseY.add(wa.elvifen$getY() - panelOffsetY - offsetY);
        }
    }

    private static void applyWidgetGroup(WidgetGroup group, int offsetX, int offsetY) {
        int count = group.widgets.size();
        for (int i = 0; i < count; i++) {
            class_339 widget = group.widgets.get(i);
            AbstractWidgetAccessor acc = (AbstractWidgetAccessor) widget;
            int baseX = group.baseX.get(i);
            int baseY = group.baseY.get(i);
            acc.elvifen$setX(baseX + panelOffsetX + offsetX);
            acc.elvifen$setY(baseY + panelOffsetY + offsetY);
        }
    }

    /**
     * Lays the tabs out in one row, starting from the first tab's base. For example, with a first
     * base of (100, 40) and zero offsets, tab 2 lands at x = 100 + 2 * 28 = 156, y = 40.
     */
    private static void applyTabsHorizontal(WidgetGroup group, int offsetX, int offsetY) {
        int count = group.widgets.size();
        if (count == 0) return;
        // If no bases have been captured, the row starts at 0, 0 plus the offsets.
        int baseX = count > 0 && !group.baseX.isEmpty() ? group.baseX.get(0) : 0;
        int baseY = count > 0 && !group.baseY.isEmpty() ? group.baseY.get(0) : 0;
        for (int i = 0; i < count; i++) {
            class_339 widget = group.widgets.get(i);
            AbstractWidgetAccessor acc = (AbstractWidgetAccessor) widget;
            int x = baseX + panelOffsetX + offsetX + i * (TAB_WIDTH + TAB_SPACING);
            int y = baseY + panelOffsetY + offsetY;
            acc.elvifen$setX(x);
            acc.elvifen$setY(y);
            acc.elvifen$setWidth(TAB_WIDTH);
            acc.elvifen$setHeight(TAB_HEIGHT);
        }
    }

    /**
     * Places the buttons row-major, eight per row. For example, index 10 gives row 1 and col 2, so
     * x = start + 38 and y = start + 19. Every button is also resized to 19x19.
     */
    private static void applyEntriesShrunk(WidgetGroup group, int offsetX, int offsetY) {
        int count = group.widgets.size();
        if (count == 0) return;
        for (int i = 0; i < count; i++) {
            class_339 widget = group.widgets.get(i);
            AbstractWidgetAccessor acc = (AbstractWidgetAccessor) widget;
            int row = i / ENTRIES_PER_ROW;
            int col = i % ENTRIES_PER_ROW;
            int x = baseEntriesStartX + panelOffsetX + offsetX + Math.round(col * (ENTRY_WIDTH + ENTRY_SPACING));
            int y = baseEntriesStartY + panelOffsetY + offsetY + Math.round(row * (ENTRY_HEIGHT + ENTRY_SPACING));
            acc.elvifen$setX(x);
            acc.elvifen$setY(y);
            acc.elvifen$setWidth(Math.round(ENTRY_WIDTH));
            acc.elvifen$setHeight(Math.round(ENTRY_HEIGHT));
        }
    }
}
