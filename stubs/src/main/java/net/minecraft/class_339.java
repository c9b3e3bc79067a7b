// Stand-in for Minecraft's AbstractWidget (class_339), so ElviFen runs without the game.
package net.minecraft;

import java.util.function.Consumer;

public abstract class class_339 implements class_4068, class_364, class_8021 { // AbstractWidget
    protected int field_22758; // width
    protected int field_22759; // height
    private int field_22760; // x
    private int field_22761; // y
    private class_2561 field_22756; // message
    protected boolean field_22762; // isHovered
    public boolean field_22763 = true; // active
    public boolean field_22764 = true; // visible
    protected float field_22765 = 1.0F; // alpha
    private boolean field_22766; // focused
    private class_7919 field_41097; // tooltip
    private int field_42116; // tabOrderGroup

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.field_22760 = x;
        this.field_22761 = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.field_22756 = message;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) { // render
        if (this.field_22764) {
            // Hover checks only the widget's rectangle in this stub. Vanilla also requires the
            // point to lie inside the current scissor area, so a widget clipped out of a scrolled
            // list still counts as hovered here.
            this.field_22762 = mouseX >= method_46426() && mouseY >= method_46427()
                    && mouseX < method_46426() + this.field_22758 && mouseY < method_46427() + this.field_22759;
            method_48579(graphics, mouseX, mouseY, partialTick);
            // The tooltip appears at once, and only on hover. Vanilla's tooltip holder also
            // applies the widget's tooltip delay and shows the tooltip for a keyboard-focused
            // widget.
            if (this.field_22762 && this.field_41097 != null) { // tooltip.refreshTooltipForNextRenderPass
                graphics.method_51438(class_310.method_1551().field_1772, this.field_41097.field_41104, mouseX, mouseY);
            }
        }
    }

    protected abstract void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick); // renderWidget

    protected abstract void method_47399(class_6382 output); // updateWidgetNarration

    protected void method_37021(class_6382 output) { // defaultButtonNarrationText (narration not rebuilt)
    }

    public static void method_62888(class_1144 soundManager) { // playButtonClickSound (sound not rebuilt)
    }

    public void method_25348(class_11909 event, boolean doubleClick) { // onClick
    }

    protected void method_25349(class_11909 event, double dragX, double dragY) { // onDrag
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) { // mouseClicked
        if (!this.field_22763 || !this.field_22764) {
            return false;
        }
        if (event.method_74245() == 0 && method_25405(event.comp_4798(), event.comp_4799())) {
            method_62888(class_310.method_1551().method_1483()); // playDownSound
            method_25348(event, doubleClick);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25406(class_11909 event) { // mouseReleased
        // Left releases are claimed without any release callback, whereas vanilla calls the
        // widget's onRelease first.
        return event.method_74245() == 0;
    }

    @Override
    public boolean method_25403(class_11909 event, double dragX, double dragY) { // mouseDragged
        if (event.method_74245() == 0) {
            method_25349(event, dragX, dragY);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) { // isMouseOver
        return this.field_22763 && this.field_22764 && mouseX >= method_46426() && mouseY >= method_46427()
                && mouseX < method_46426() + this.field_22758 && mouseY < method_46427() + this.field_22759;
    }

    public boolean method_49606() { // isHovered
        return this.field_22762;
    }

    public boolean method_25367() { // isHoveredOrFocused
        return this.field_22762 || method_25370();
    }

    @Override
    public void method_25365(boolean focused) { // setFocused
        this.field_22766 = focused;
    }

    @Override
    public boolean method_25370() { // isFocused
        return this.field_22766;
    }

    @Override
    public int method_46426() { // getX
        return this.field_22760;
    }

    @Override
    public int method_46427() { // getY
        return this.field_22761;
    }

    @Override
    public void method_46421(int x) { // setX
        this.field_22760 = x;
    }

    @Override
    public void method_46419(int y) { // setY
        this.field_22761 = y;
    }

    @Override
    public int method_25368() { // getWidth
        return this.field_22758;
    }

    @Override
    public int method_25364() { // getHeight
        return this.field_22759;
    }

    public void method_25358(int width) { // setWidth
        this.field_22758 = width;
    }

    public void method_53533(int height) { // setHeight
        this.field_22759 = height;
    }

    public void method_55445(int width, int height) { // setSize
        this.field_22758 = width;
        this.field_22759 = height;
    }

    @Override
    public void method_48206(Consumer<class_339> visitor) { // visitWidgets
        visitor.accept(this);
    }

    public class_2561 method_25369() { // getMessage
        return this.field_22756;
    }

    public void method_25355(class_2561 message) { // setMessage
        this.field_22756 = message;
    }

    public void method_25350(float alpha) { // setAlpha
        this.field_22765 = alpha;
    }

    public void method_47400(class_7919 tooltip) { // setTooltip
        this.field_41097 = tooltip;
    }

    public void method_48591(int group) { // setTabOrderGroup
        this.field_42116 = group;
    }

    /** Text colour with the widget's alpha, as vanilla's ARGB.color(alpha, rgb). */
    protected int alphaColor(int rgb) {
        return Math.round(this.field_22765 * 255.0F) << 24 | rgb & 0xFFFFFF;
    }
}
