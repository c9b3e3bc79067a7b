// Stand-in for Minecraft's AbstractContainerScreen (class_465), so ElviFen runs without the game.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 implements class_3936<T> { // AbstractContainerScreen
    private static final class_2960 SLOT_HIGHLIGHT_BACK = class_2960.method_60656("container/slot_highlight_back");
    private static final class_2960 SLOT_HIGHLIGHT_FRONT = class_2960.method_60656("container/slot_highlight_front");
    protected int field_2792 = 176; // imageWidth
    protected int field_2779 = 166; // imageHeight
    protected final T field_2797; // menu
    protected class_1735 field_2787; // hoveredSlot
    protected int field_2776; // leftPos
    protected int field_2800; // topPos

    public class_465(T menu, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = menu;
    }

    @Override
    public T method_17577() { // getMenu
        return this.field_2797;
    }

    @Override
    protected void method_25426() { // init: centre the panel
        this.field_2776 = (this.field_22789 - this.field_2792) / 2;
        this.field_2800 = (this.field_22790 - this.field_2779) / 2;
    }

    @Override
    public void method_25420(class_332 g, int mouseX, int mouseY, float partialTick) { // renderBackground: then the panel
        super.method_25420(g, mouseX, mouseY, partialTick);
        method_2389(g, partialTick, mouseX, mouseY);
    }

    protected abstract void method_2389(class_332 g, float partialTick, int mouseX, int mouseY); // renderBg

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) { // render
        renderContents(g, mouseX, mouseY, partialTick);
        renderCarriedItem(g, mouseX, mouseY);
    }

    /** Widgets, then (translated to the panel) labels, slots and the hovered-slot highlight. */
    public void renderContents(class_332 g, int mouseX, int mouseY, float partialTick) { // renderContents (stand-in internal)
        super.method_25394(g, mouseX, mouseY, partialTick);
        g.method_51448().pushMatrix();
        g.method_51448().translate(this.field_2776, this.field_2800);
        method_2388(g, mouseX, mouseY);
        this.field_2787 = method_64240(mouseX, mouseY);
        if (this.field_2787 != null) {
            g.method_52706(class_10799.field_56883, SLOT_HIGHLIGHT_BACK, this.field_2787.field_7873 - 4, this.field_2787.field_7872 - 4, 24, 24);
        }
        for (class_1735 slot : this.field_2797.field_7761) {
            if (slot.method_7682()) {
                method_2385(g, slot);
            }
        }
        if (this.field_2787 != null) {
            g.method_52706(class_10799.field_56883, SLOT_HIGHLIGHT_FRONT, this.field_2787.field_7873 - 4, this.field_2787.field_7872 - 4, 24, 24);
        }
        g.method_51448().popMatrix();
    }

    /** The stack on the cursor, centred on the mouse. */
    protected void renderCarriedItem(class_332 g, int mouseX, int mouseY) { // renderCarriedItem (stand-in internal)
        class_1799 carried = this.field_2797.method_34255();
        if (!carried.method_7960()) {
            g.method_51427(carried, mouseX - 8, mouseY - 8);
        }
    }

    protected void method_2388(class_332 g, int mouseX, int mouseY) { // renderLabels
        g.method_51439(this.field_22793, this.field_22785, 8, 6, 0xFF404040, false);
    }

    protected void method_2385(class_332 g, class_1735 slot) { // renderSlot
        class_1799 stack = slot.method_7677();
        if (stack.method_7960()) {
            class_2960 icon = slot.method_7679();
            if (icon != null) {
                g.method_52706(class_10799.field_56883, icon, slot.field_7873, slot.field_7872, 16, 16);
            }
        } else {
            g.method_51427(stack, slot.field_7873, slot.field_7872);
        }
    }

    /** The item name of the hovered slot while nothing is carried. */
    protected void method_2380(class_332 g, int mouseX, int mouseY) { // renderTooltip
        if (this.field_2787 != null && this.field_2787.method_7681() && this.field_2797.method_34255().method_7960()) {
            g.method_51438(this.field_22793, this.field_2787.method_7677().method_7964(), mouseX, mouseY);
        }
    }

    private class_1735 method_64240(double mouseX, double mouseY) { // getHoveredSlot
        for (class_1735 slot : this.field_2797.field_7761) {
            if (slot.method_7682() && method_2378(slot.field_7873, slot.field_7872, 16, 16, mouseX, mouseY)) {
                return slot;
            }
        }
        return null;
    }

    protected boolean method_2378(int x, int y, int width, int height, double mouseX, double mouseY) { // isHovering
        double mx = mouseX - this.field_2776;
        double my = mouseY - this.field_2800;
        return mx >= x - 1 && mx < x + width + 1 && my >= y - 1 && my < y + height + 1;
    }

    protected boolean method_2381(double mouseX, double mouseY, int left, int top) { // hasClickedOutside
        return mouseX < left || mouseY < top || mouseX >= left + this.field_2792 || mouseY >= top + this.field_2779;
    }

    /** Widgets first; then the slot under the mouse (shift: quick move) or, outside the panel, slot -999. */
    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) { // mouseClicked
        if (super.method_25402(event, doubleClick)) {
            return true;
        }
        class_1735 slot = method_64240(event.comp_4798(), event.comp_4799());
        boolean outside = method_2381(event.comp_4798(), event.comp_4799(), this.field_2776, this.field_2800);
        int slotId = slot != null ? slot.field_7874 : outside ? -999 : -1;
        if (slotId != -1) {
            method_2383(slot, slotId, event.method_74245(),
                    slot != null && event.method_74239() ? class_1713.field_7794 : class_1713.field_7790);
        }
        return true;
    }

    @Override
    public boolean method_25403(class_11909 event, double dragX, double dragY) { // mouseDragged
        return super.method_25403(event, dragX, dragY);
    }

    @Override
    public boolean method_25406(class_11909 event) { // mouseReleased
        return super.method_25406(event);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) { // mouseScrolled
        return super.method_25401(mouseX, mouseY, scrollX, scrollY);
    }

    /** Vanilla sends the click through the game mode; the stand-in runs the menu's click for the local player. */
    protected void method_2383(class_1735 slot, int slotId, int button, class_1713 type) { // slotClicked
        if (slot != null) {
            slotId = slot.field_7874;
        }
        this.field_2797.method_7593(slotId, button, type, this.field_22787.field_1724);
    }

    @Override
    public boolean method_25404(class_11908 event) { // keyPressed: Escape, focused child, then the inventory key (E)
        if (super.method_25404(event)) {
            return true;
        }
        if (event.comp_4795() == 69) {
            method_25419();
            return true;
        }
        return false;
    }

    @Override
    public void method_25393() { // tick
        method_37432();
    }

    protected void method_37432() { // containerTick
    }

    @Override
    public boolean method_25421() { // isPauseScreen
        return false;
    }

    @Override
    public void method_25419() { // onClose: the player closes the menu, then the screen closes
        this.field_22787.field_1724.method_7346();
        super.method_25419();
    }

    /** Stand-in, for the loop's dump: the panel, then each slot's index, screen position and stack ("-" if empty). */
    public void dumpSlots(java.io.PrintStream out) {
        out.println("panel " + this.field_2776 + " " + this.field_2800 + " " + this.field_2792 + " " + this.field_2779);
        for (class_1735 slot : this.field_2797.field_7761) {
            out.println("slot " + slot.field_7874 + " " + (this.field_2776 + slot.field_7873) + " " + (this.field_2800 + slot.field_7872)
                    + " " + (slot.method_7681() ? slot.method_7677() : "-"));
        }
    }

    @Override
    public void method_25432() { // removed: the menu hands back what it holds
        if (this.field_22787.field_1724 != null) {
            this.field_2797.method_7595(this.field_22787.field_1724);
        }
    }
}
