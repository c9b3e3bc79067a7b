/*
 * A generic dropdown option control that shows the value read from the getter in a closed box and,
 * once clicked, opens a list of every entry in values, writing the chosen one through the setter.
 * The closed box is drawn by method_48579, while the open list has a separate entry point,
 * renderDropdownOverlay, which draws only while expanded. While expanded, every click goes to
 * clickOverlayAt, which picks a row, closes on a click on the box, or closes and leaves any other
 * click unconsumed. The static expandedDropdown tracks the open instance, and opening one dropdown
 * collapses the previous one.
 */
package elvifen.widget;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import elvifen.compat.Draw;
import elvifen.compat.Ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

@Environment(EnvType.CLIENT)
public class SodiumOptionDropdownWidget<T>
        extends class_339
        implements SodiumLayoutWidget {
    /**
     * Colors are packed ARGB ints, so HOVER_COLOR is white at alpha 0x33, a translucent wash drawn
     * over the row background.
     */
    private static final int HOVER_COLOR = 0x33FFFFFF;
    private static final int TEXT_COLOR = 0xFFFFFFFF;
    private static final int ARROW_COLOR = 0xFFAAAAAA;
    private static final int ACCENT_COLOR = 0xFF4D8354;
    private static final int SEPARATOR_COLOR = 0xFF2F2F2F;
    /**
     * Duration of the opening animation; openProgress divides elapsed seconds by this, so the list
     * is fully open after 0.1 s.
     */
    private static final float OPEN_SECONDS = 0.1f;
    private static final class_2960 DROPDOWN_BG = class_2960.method_60654("elvifen:textures/gui/dropdown_bg.png");
    /**
     * Source texture size handed to Draw.nineSlice; applyLayout also uses DROPDOWN_BG_HEIGHT as
     * the largest height the widget takes.
     */
    private static final int DROPDOWN_BG_WIDTH = 248;
    private static final int DROPDOWN_BG_HEIGHT = 30;
    /**
     * Shared by all instances; method_25402 collapses the previous holder before storing a new
     * one, so at most one dropdown stays expanded through these paths.
     */
    private static SodiumOptionDropdownWidget<?> expandedDropdown = null;
    private final Supplier<T> getter;
    private final Consumer<T> setter;
    private final List<T> values;
    private final Function<T, class_2561> valueFormatter;
    private boolean expanded = false;
    /**
     * Row under the mouse, recomputed on each overlay render; -1 means no row.
     */
    private int hoveredIndex = -1;
    /**
     * System.nanoTime() at the moment of opening; 0 means no animation, which openProgress reports
     * as fully open.
     */
    private long expandedAtNs = 0L;

    /**
     * Rows reuse the widget height, so each list row matches the closed box.
     */
    private int rowHeight() {
        return this.field_22759;
    }

    /**
     * Linear scan with equals against the getter's value; if nothing matches, row 0 is treated as
     * selected.
     */
    private int selectedIndex() {
        T current = this.getter.get();
        for (int i = 0; i < this.values.size(); ++i) {
            if (!this.values.get(i).equals(current)) continue;
            return i;
        }
        return 0;
    }

    // Aligns the selected row with the widget, kept within the screen height.
    private int listTop() {
        // Example: 5 values, row height 20, widget top 200, selected row 3 gives top 140 and
        // height 100; on a 220-high screen 240 > 220, so top becomes 120. The final max keeps top
        // at 0 or below it, so a list taller than the screen runs past the bottom.
        int height = this.values.size() * this.rowHeight();
        int top = this.method_46427() - this.selectedIndex() * this.rowHeight();
        int screen = class_310.method_1551().method_22683().method_4502();
        if (top + height > screen) {
            top = screen - height;
        }
        return Math.max(0, top);
    }

    // Ease-out progress of the opening animation, 1.0 when finished.
    private float openProgress() {
        if (this.expandedAtNs == 0L) {
            return 1.0f;
        }
        // Quadratic ease-out: after 50 ms, t = 0.5 and progress = 1 - 0.25 = 0.75; at or past 100
        // ms it stays 1.0.
        float t = (System.nanoTime() - this.expandedAtNs) / 1.0E9f / OPEN_SECONDS;
        return t >= 1.0f ? 1.0f : 1.0f - (1.0f - t) * (1.0f - t);
    }

    public static SodiumOptionDropdownWidget<?> getExpandedDropdown() {
        return expandedDropdown;
    }

    /**
     * Collapses whichever dropdown is open, with no Ui.click call and no selection.
     */
    public static void clearExpandedDropdown() {
        if (expandedDropdown != null) {
            expandedDropdown.expanded = false;
            expandedDropdown.expandedAtNs = 0L;
            expandedDropdown = null;
        }
    }

    public SodiumOptionDropdownWidget(int x, int y, int width, int height, Supplier<T> getter, Consumer<T> setter, List<T> values, Function<T, class_2561> valueFormatter) {
        super(x, y, width, height, class_2561.method_43473());
        this.getter = getter;
        this.setter = setter;
        this.values = values;
        this.valueFormatter = valueFormatter;
    }

    /**
     * Draws the closed box: nine-slice background, the current value inset 6 px, and a 5 px arrow
     * placed 12 px from the right edge.
     */
    protected void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        class_327 font = class_310.method_1551().field_1772;
        T currentValue = this.getter.get();
        class_2561 displayText = this.valueFormatter.apply(currentValue);
        int drawX = this.method_46426();
        int drawY = this.method_46427();
        Draw.nineSlice(guiGraphics, DROPDOWN_BG, drawX, drawY, this.field_22758, this.field_22759, DROPDOWN_BG_WIDTH, DROPDOWN_BG_HEIGHT, 2, 2, 2, 6, 1.0f);
        // Centers the text vertically using font.field_2000 as the text height; with height 20 and
        // 9, the offset is (20 - 9) / 2 = 5 after integer division.
        int textY = drawY + (this.field_22759 - font.field_2000) / 2;
        guiGraphics.method_27535(font, displayText, drawX + 6, textY, TEXT_COLOR);
        int arrowX = drawX + this.field_22758 - 12;
        int arrowY = drawY + this.field_22759 / 2;
        // The arrow is three 1-px rows of widths 1, 3, 5 from top to bottom when expanded, so it
        // points up; collapsed it reverses to 5, 3, 1 and points down.
        if (this.expanded) {
            guiGraphics.method_25294(arrowX + 2, arrowY - 2, arrowX + 3, arrowY - 1, ARROW_COLOR);
            guiGraphics.method_25294(arrowX + 1, arrowY - 1, arrowX + 4, arrowY, ARROW_COLOR);
            guiGraphics.method_25294(arrowX, arrowY, arrowX + 5, arrowY + 1, ARROW_COLOR);
        } else {
            guiGraphics.method_25294(arrowX, arrowY - 2, arrowX + 5, arrowY - 1, ARROW_COLOR);
            guiGraphics.method_25294(arrowX + 1, arrowY - 1, arrowX + 4, arrowY, ARROW_COLOR);
            guiGraphics.method_25294(arrowX + 2, arrowY, arrowX + 3, arrowY + 1, ARROW_COLOR);
        }
    }

    /**
     * Returns at once when collapsed, so it can be called every frame.
     */
    public void renderDropdownOverlay(class_332 guiGraphics, int mouseX, int mouseY) {
        if (!this.expanded) {
            return;
        }
        // Paired with popMatrix at the end; both must stay balanced.
        guiGraphics.method_51448().pushMatrix();
        class_327 font = class_310.method_1551().field_1772;
        T currentValue = this.getter.get();
        int fullHeight = this.values.size() * this.rowHeight();
        int listTop = this.listTop();
        int listBottom = listTop + fullHeight;
        // Anchor row is the box's own position, clamped so it lies within the list: with list
        // 120..220, row 20 and widget top 200, the anchor is 200..220.
        int anchorTop = Math.max(listTop, Math.min(this.method_46427(), listBottom - this.rowHeight()));
        int anchorBottom = anchorTop + this.rowHeight();
        // The background grows from the anchor row to the full list: continuing the example at
        // progress 0.75, rest 0.25 gives top = 120 + round(80 * 0.25) = 140 and bottom = 220 -
        // round(0 * 0.25) = 220.
        float rest = 1.0f - this.openProgress();
        int top = listTop + Math.round((anchorTop - listTop) * rest);
        int bottom = listBottom - Math.round((listBottom - anchorBottom) * rest);
        int left = this.method_46426();
        int right = this.method_46426() + this.field_22758;
        Draw.nineSlice(guiGraphics, DROPDOWN_BG, left, top, right - left, bottom - top, DROPDOWN_BG_WIDTH, DROPDOWN_BG_HEIGHT, 2, 2, 2, 6, 1.0f);
        this.hoveredIndex = -1;
        // Hover uses the full list bounds, not the animated ones; a hovered row not yet revealed
        // gets no highlight because its clipped span is empty.
        if (mouseX >= this.method_46426() && mouseX < this.method_46426() + this.field_22758 && mouseY >= listTop && mouseY < listBottom) {
            this.hoveredIndex = (mouseY - listTop) / this.rowHeight();
        }
        for (int i = 0; i < this.values.size(); ++i) {
            int itemY = listTop + i * this.rowHeight();
            // Each row is clipped to the animated top..bottom; rows with nothing visible are
            // skipped entirely.
            int rowTop = Math.max(itemY, top);
            int rowBottom = Math.min(itemY + this.rowHeight(), bottom);
            if (rowBottom <= rowTop) continue;
            if (i == this.hoveredIndex) {
                guiGraphics.method_25294(left + 1, rowTop, right - 1, rowBottom, HOVER_COLOR);
            }
            boolean selected = this.values.get(i).equals(currentValue);
            if (selected) {
                // Accent bar 2 px wide with 2 px vertical margins, clipped the same way as the
                // row.
                guiGraphics.method_25294(left + 2, Math.max(itemY + 2, rowTop), left + 4, Math.min(itemY + this.rowHeight() - 2, rowBottom), ACCENT_COLOR);
            }
            // Separator on the top edge of every row but the first, drawn only when that edge is
            // revealed.
            if (i > 0 && itemY >= top && itemY < bottom) {
                guiGraphics.method_25294(left + 1, itemY, right - 1, itemY + 1, SEPARATOR_COLOR);
            }
            // Text is drawn only for rows fully revealed, since it is not clipped to the animated
            // area.
            if (rowBottom - rowTop < this.rowHeight()) continue;
            class_2561 itemText = this.valueFormatter.apply(this.values.get(i));
            int itemTextY = itemY + (this.rowHeight() - font.field_2000) / 2;
            guiGraphics.method_27535(font, itemText, this.method_46426() + 6, itemTextY, selected ? ACCENT_COLOR : TEXT_COLOR);
        }
        guiGraphics.method_51448().popMatrix();
    }

    /**
     * Returns true when the click was consumed; every path that returns here leaves the dropdown
     * collapsed, except the early return for a disabled, hidden or closed widget.
     */
    public boolean clickOverlayAt(double mouseX, double mouseY) {
        if (!this.field_22763 || !this.field_22764 || !this.expanded) {
            return false;
        }
        int dropdownY = this.listTop();
        int dropdownHeight = this.values.size() * this.rowHeight();
        if (mouseX >= this.method_46426() && mouseX < this.method_46426() + this.field_22758 && mouseY >= dropdownY && mouseY < dropdownY + dropdownHeight) {
            // Example: list top 120, row 20, click at y 165 gives (165 - 120) / 20 = 2.25, cast to
            // row 2.
            int index = (int)((mouseY - dropdownY) / this.rowHeight());
            if (index >= 0 && index < this.values.size()) {
                T newValue = this.values.get(index);
                this.setter.accept(newValue);
                Ui.click(class_310.method_1551().method_1483());
            }
            this.expanded = false;
            this.expandedAtNs = 0L;
            expandedDropdown = null;
            return true;
        }
        // A click on the closed box outside the list, possible when the list was shifted to fit
        // the screen, just closes without changing the value.
        if (mouseX >= this.method_46426() && mouseX < this.method_46426() + this.field_22758 && mouseY >= this.method_46427() && mouseY < this.method_46427() + this.field_22759) {
            this.expanded = false;
            this.expandedAtNs = 0L;
            expandedDropdown = null;
            Ui.click(class_310.method_1551().method_1483());
            return true;
        }
        // A click anywhere else closes the list but returns false, leaving the click unconsumed.
        this.expanded = false;
        this.expandedAtNs = 0L;
        expandedDropdown = null;
        return false;
    }

    @Override
    public boolean method_25402(class_11909 mouseButtonEvent, boolean doubleClick) {
        // The event is ignored unless both field_22763 and field_22764 are set.
        if (!this.field_22763 || !this.field_22764) {
            return false;
        }
        double mouseX = mouseButtonEvent.comp_4798();
        double mouseY = mouseButtonEvent.comp_4799();
        // While open, every click is routed to the overlay, including ones outside the box.
        if (this.expanded) {
            return this.clickOverlayAt(mouseX, mouseY);
        }
        if (mouseX >= this.method_46426() && mouseX < this.method_46426() + this.field_22758 && mouseY >= this.method_46427() && mouseY < this.method_46427() + this.field_22759) {
            // The previous open dropdown is collapsed silently; its static reference is
            // overwritten just below.
            if (expandedDropdown != null && expandedDropdown != this) {
                expandedDropdown.expanded = false;
                expandedDropdown.expandedAtNs = 0L;
            }
            this.expanded = true;
            this.expandedAtNs = System.nanoTime();
            expandedDropdown = this;
            Ui.click(class_310.method_1551().method_1483());
            return true;
        }
        return false;
    }

    /**
     * When expanded, the hit area spans vertically from the higher of box and list top to the
     * lower of their bottoms, at the box's width.
     */
    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        if (!this.field_22763 || !this.field_22764) {
            return false;
        }
        if (this.expanded) {
            int top = Math.min(this.method_46427(), this.listTop());
            int bottom = Math.max(this.method_46427() + this.field_22759, this.listTop() + this.values.size() * this.rowHeight());
            return mouseX >= this.method_46426() && mouseX < this.method_46426() + this.field_22758 && mouseY >= top && mouseY < bottom;
        }
        return mouseX >= this.method_46426() && mouseX < this.method_46426() + this.field_22758 && mouseY >= this.method_46427() && mouseY < this.method_46427() + this.field_22759;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    /**
     * The static reference is cleared only if it points here, so collapsing a closed dropdown
     * leaves another open one alone.
     */
    public void collapse() {
        this.expanded = false;
        this.expandedAtNs = 0L;
        if (expandedDropdown == this) {
            expandedDropdown = null;
        }
    }

    @Override
    public void applyLayout(int areaX, int areaY, int areaWidth, int areaHeight) {
        // Takes the full area width but caps height at 30 and centers it: an area 40 high gives
        // height 30 at y offset 5.
        int drawHeight = Math.min(DROPDOWN_BG_HEIGHT, areaHeight);
        int drawX = areaX;
        int drawY = areaY + (areaHeight - drawHeight) / 2;
        this.method_48229(drawX, drawY);
        this.method_25358(areaWidth);
        this.method_53533(drawHeight);
    }

    protected void method_47399(class_6382 narrationOutput) {
        this.method_37021(narrationOutput);
    }
}
