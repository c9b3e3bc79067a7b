// Stand-in for Minecraft's AbstractSelectionList (class_350), so ElviFen runs without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

// 1.21.9 shape: entries carry their own x/y/width/height, placed by the list from its top minus the scroll amount.
public abstract class class_350<E extends class_350.class_351<E>> extends class_339 implements class_4069 { // AbstractSelectionList
    protected final class_310 field_22740; // minecraft
    protected final int field_22741; // defaultEntryHeight
    private final List<E> field_22739 = new ArrayList<>(); // children
    private double field_22747; // scrollAmount
    private boolean field_22744; // scrolling (dragging the scrollbar)
    private E field_22742; // selected
    private E field_22743; // hovered
    private class_364 focused; // focused
    private boolean dragging; // isDragging

    public class_350(class_310 minecraft, int width, int height, int y, int defaultEntryHeight) {
        super(0, y, width, height, class_2561.method_43473());
        this.field_22740 = minecraft;
        this.field_22741 = defaultEntryHeight;
    }

    @Override
    public List<E> method_25396() { // children
        return this.field_22739;
    }

    protected void method_25339() { // clearEntries
        this.field_22739.clear();
        this.field_22742 = null;
    }

    public void method_25314(Collection<E> entries) { // replaceEntries
        method_25339();
        for (E entry : entries) {
            method_25321(entry);
        }
    }

    protected int method_25321(E entry) { // addEntry
        entry.method_53533(this.field_22741);
        this.field_22739.add(entry);
        method_73367();
        return this.field_22739.size() - 1;
    }

    public E method_25334() { // getSelected
        return this.field_22742;
    }

    public void method_25313(E entry) { // setSelected
        this.field_22742 = entry;
    }

    public int method_25322() { // getRowWidth
        return 220;
    }

    public int method_25342() { // getRowLeft
        return method_46426() + this.field_22758 / 2 - method_25322() / 2;
    }

    /** Places every entry: x at the row's left, y from the list top minus the scroll amount. */
    protected void method_73367() { // repositionEntries
        int y = method_46427() + 2 - (int) this.field_22747;
        for (E entry : this.field_22739) {
            entry.method_46421(method_25342());
            entry.method_46419(y);
            entry.method_25358(method_25322());
            y += entry.method_25364();
        }
    }

    protected int method_73366() { // contentHeight
        int height = 4;
        for (E entry : this.field_22739) {
            height += entry.method_25364();
        }
        return height;
    }

    public int method_44390() { // maxScrollAmount
        return Math.max(0, method_73366() - this.field_22759);
    }

    public double method_44387() { // scrollAmount
        return this.field_22747;
    }

    public void method_44382(double amount) { // setScrollAmount (clamped)
        this.field_22747 = Math.max(0.0, Math.min(amount, method_44390()));
        method_73367();
    }

    public void method_57712(int width, class_8132 layout) { // updateSize
        method_73369(width, layout.method_57727(), 0, layout.method_48998());
    }

    public void method_73369(int width, int height, int x, int y) { // updateSizeAndPosition
        method_55445(width, height);
        method_48229(x, y);
        method_44382(this.field_22747);
    }

    @Override
    public void method_46421(int x) { // setX
        super.method_46421(x);
        method_73367();
    }

    @Override
    public void method_46419(int y) { // setY
        super.method_46419(y);
        method_73367();
    }

    private int scrollBarX() { // scrollBarX
        return method_46426() + this.field_22758 - 6;
    }

    private E entryAt(double mouseX, double mouseY) { // getEntryAtPosition
        if (mouseX < method_25342() || mouseX >= method_25342() + method_25322()) {
            return null;
        }
        for (E entry : this.field_22739) {
            if (mouseY >= entry.method_46427() && mouseY < entry.method_46427() + entry.method_25364()) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) { // renderWidget
        this.field_22743 = method_25405(mouseX, mouseY) ? entryAt(mouseX, mouseY) : null;
        graphics.method_44379(method_46426(), method_46427(), method_46426() + this.field_22758, method_46427() + this.field_22759);
        for (E entry : this.field_22739) {
            if (entry.method_46427() + entry.method_25364() >= method_46427() && entry.method_46427() <= method_46427() + this.field_22759) {
                if (entry == this.field_22742) { // renderSelection
                    graphics.method_25294(entry.method_46426(), entry.method_46427(), entry.method_46426() + entry.method_25368(),
                            entry.method_46427() + entry.method_25364(), method_25370() ? 0xFFFFFFFF : 0xFF808080);
                    graphics.method_25294(entry.method_46426() + 1, entry.method_46427() + 1, entry.method_46426() + entry.method_25368() - 1,
                            entry.method_46427() + entry.method_25364() - 1, 0xFF000000);
                }
                entry.method_25343(graphics, mouseX, mouseY, entry == this.field_22743, partialTick);
            }
        }
        graphics.method_44380();
        method_57713(graphics);
        // The scrollbar is one plain fill with no track. Vanilla blits scroller background and
        // thumb sprites, and caps the thumb height at the list height minus 8, which this stub
        // does not.
        if (method_44390() > 0) { // renderScrollbar
            int thumb = Math.max(32, this.field_22759 * this.field_22759 / method_73366());
            int thumbY = method_46427() + (int) this.field_22747 * (this.field_22759 - thumb) / method_44390();
            graphics.method_25294(scrollBarX(), thumbY, scrollBarX() + 6, thumbY + thumb, 0xFFC0C0C0);
        }
    }

    protected void method_57713(class_332 graphics) { // renderListSeparators
        // These are plain translucent fills in this stub. Vanilla blits header and footer
        // separator textures and also draws a list background, which is not drawn here.
        graphics.method_25294(method_46426(), method_46427() - 2, method_46426() + this.field_22758, method_46427(), 0x33FFFFFF);
        graphics.method_25294(method_46426(), method_46427() + this.field_22759, method_46426() + this.field_22758,
                method_46427() + this.field_22759 + 2, 0x33000000);
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) { // mouseClicked
        if (!method_25405(event.comp_4798(), event.comp_4799())) {
            return false;
        }
        this.field_22744 = event.method_74245() == 0 && method_44390() > 0 && event.comp_4798() >= scrollBarX();
        if (this.field_22744) {
            return true;
        }
        E entry = entryAt(event.comp_4798(), event.comp_4799());
        if (entry != null && entry.method_25402(event, doubleClick)) {
            method_25395(entry);
            method_25398(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25406(class_11909 event) { // mouseReleased
        this.field_22744 = false;
        return class_4069.super.method_25406(event);
    }

    @Override
    public boolean method_25403(class_11909 event, double dragX, double dragY) { // mouseDragged
        if (this.field_22744) { // the thumb follows the mouse
            int thumb = Math.max(32, this.field_22759 * this.field_22759 / method_73366());
            method_44382(this.field_22747 + dragY * Math.max(1.0, (double) method_44390() / (this.field_22759 - thumb)));
            return true;
        }
        return class_4069.super.method_25403(event, dragX, dragY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) { // mouseScrolled
        method_44382(this.field_22747 - scrollY * this.field_22741 / 2.0);
        return true;
    }

    @Override
    public boolean method_25404(class_11908 event) { // keyPressed
        return class_4069.super.method_25404(event);
    }

    @Override
    public boolean method_25400(class_11905 event) { // charTyped
        return class_4069.super.method_25400(event);
    }

    public E method_25336() { // getFocused (typed)
        @SuppressWarnings("unchecked")
        E entry = (E) this.focused;
        return entry;
    }

    @Override
    public class_364 method_25399() { // getFocused
        return method_25336();
    }

    @Override
    public void method_25395(class_364 listener) { // setFocused: focusing an entry selects it
        this.focused = listener;
        int index = this.field_22739.indexOf(listener);
        if (index >= 0) {
            method_25313(this.field_22739.get(index));
        }
    }

    @Override
    public boolean method_25397() { // isDragging
        return this.dragging;
    }

    @Override
    public void method_25398(boolean dragging) { // setDragging
        this.dragging = dragging;
    }

    public abstract static class class_351<E extends class_351<E>> implements class_364, class_8021 { // Entry
        private int x; // x
        private int y; // y
        private int width; // width
        private int height; // height

        public abstract void method_25343(class_332 graphics, int mouseX, int mouseY, boolean hovered, float partialTick); // renderContent

        public int method_73380() { // getContentX
            return this.x + 2;
        }

        public int method_73382() { // getContentY
            return this.y + 2;
        }

        public int method_73387() { // getContentWidth
            return this.width - 4;
        }

        @Override
        public boolean method_25405(double mouseX, double mouseY) { // isMouseOver
            return mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width && mouseY < this.y + this.height;
        }

        @Override
        public void method_25365(boolean focused) { // setFocused
        }

        @Override
        public boolean method_25370() { // isFocused
            // This is always false in this stub. A vanilla entry reports focus when its list's
            // focused child is that entry, so entries here never see themselves as focused.
            return false;
        }

        @Override
        public void method_46421(int x) { // setX
            this.x = x;
        }

        @Override
        public void method_46419(int y) { // setY
            this.y = y;
        }

        public void method_25358(int width) { // setWidth
            this.width = width;
        }

        public void method_53533(int height) { // setHeight
            this.height = height;
        }

        @Override
        public int method_46426() { // getX
            return this.x;
        }

        @Override
        public int method_46427() { // getY
            return this.y;
        }

        @Override
        public int method_25368() { // getWidth
            return this.width;
        }

        @Override
        public int method_25364() { // getHeight
            return this.height;
        }

        @Override
        public void method_48206(java.util.function.Consumer<class_339> visitor) { // visitWidgets (an entry is no widget)
        }
    }
}
