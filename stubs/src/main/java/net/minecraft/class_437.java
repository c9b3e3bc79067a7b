// Stand-in for Minecraft's Screen (class_437), so ElviFen runs without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_4069, class_4068 { // Screen
    protected final class_2561 field_22785; // title
    private final List<class_364> field_22786 = new ArrayList<>(); // children
    private final List<class_4068> field_33816 = new ArrayList<>(); // renderables
    public class_310 field_22787; // minecraft
    public int field_22789; // width
    public int field_22790; // height
    protected class_327 field_22793; // font
    private boolean field_42156; // initialized
    private class_364 field_22788; // focused (AbstractContainerEventHandler)
    private boolean field_22784; // isDragging (AbstractContainerEventHandler)

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 method_25440() { // getTitle
        return this.field_22785;
    }

    public class_327 method_64506() { // getFont
        return this.field_22793;
    }

    /** Vanilla: stores minecraft, font and size, then init() the first time and repositionElements() after. */
    public final void method_25423(class_310 minecraft, int width, int height) { // init
        this.field_22787 = minecraft;
        this.field_22793 = minecraft.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        // After the first init() vanilla also sets the initial focus and triggers narration, and
        // this stub does neither.
        if (!this.field_42156) {
            method_25426();
        } else {
            method_48640();
        }
        this.field_42156 = true;
    }

    protected void method_25426() { // init
    }

    public void method_25410(class_310 minecraft, int width, int height) { // resize
        this.field_22789 = width;
        this.field_22790 = height;
        method_48640();
    }

    protected void method_48640() { // repositionElements
        method_41843();
    }

    protected void method_41843() { // rebuildWidgets
        method_37067();
        method_25395(null);
        // Vanilla sets the initial focus again after init(), but here focus stays empty.
        method_25426();
    }

    protected <T extends class_364 & class_4068> T method_37063(T widget) { // addRenderableWidget
        this.field_33816.add(widget);
        this.field_22786.add(widget);
        return widget;
    }

    protected void method_37066(class_364 listener) { // removeWidget
        if (listener instanceof class_4068) {
            this.field_33816.remove((class_4068) listener);
        }
        this.field_22786.remove(listener);
    }

    protected void method_37067() { // clearWidgets
        this.field_33816.clear();
        this.field_22786.clear();
    }

    @Override
    public List<? extends class_364> method_25396() { // children
        return this.field_22786;
    }

    public void method_49589() { // added
    }

    public void method_25432() { // removed
    }

    public void method_25393() { // tick
    }

    public boolean method_25422() { // shouldCloseOnEsc
        return true;
    }

    public boolean method_25421() { // isPauseScreen
        return true;
    }

    public boolean method_64507() { // showsActiveEffects
        return false;
    }

    public void method_25419() { // onClose
        this.field_22787.method_1507(null);
    }

    /**
     * Unlike vanilla, an unhandled Tab or arrow key does not move focus between widgets.
     */
    @Override
    public boolean method_25404(class_11908 event) { // keyPressed: Escape closes, then the focused child
        if (event.method_74231() && method_25422()) {
            method_25419();
            return true;
        }
        return class_4069.super.method_25404(event);
    }

    /** The frame's screen pass: background first, then the screen itself. */
    public void method_47413(class_332 graphics, int mouseX, int mouseY, float partialTick) { // renderWithTooltipAndSubtitles
        // Unlike vanilla, no deferred tooltip is drawn after the screen.
        method_25420(graphics, mouseX, mouseY, partialTick);
        method_25394(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) { // render
        for (class_4068 renderable : this.field_33816) {
            renderable.method_25394(graphics, mouseX, mouseY, partialTick);
        }
    }

    /**
     * Unlike vanilla, no blur pass runs between the panorama and the menu background.
     */
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) { // renderBackground
        if (this.field_22787.field_1687 == null) {
            method_57728(graphics, partialTick);
        }
        method_57735(graphics);
    }

    protected void method_57728(class_332 graphics, float partialTick) { // renderPanorama
        this.field_22787.field_1773.method_64027().method_3317(graphics, this.field_22789, this.field_22790, true);
    }

    protected void method_57735(class_332 graphics) { // renderMenuBackground
        class_2960 texture = class_2960.method_60656(this.field_22787.field_1687 == null
                ? "textures/gui/menu_background.png" : "textures/gui/inworld_menu_background.png");
        graphics.method_25290(class_10799.field_56883, texture, 0, 0, 0.0F, 0.0F, this.field_22789, this.field_22790, 32, 32);
    }

    @Override
    public class_364 method_25399() { // getFocused
        return this.field_22788;
    }

    @Override
    public void method_25395(class_364 focused) { // setFocused
        if (this.field_22788 == focused) {
            return;
        }
        if (this.field_22788 != null) {
            this.field_22788.method_25365(false);
        }
        if (focused != null) {
            focused.method_25365(true);
        }
        this.field_22788 = focused;
    }

    @Override
    public boolean method_25397() { // isDragging
        return this.field_22784;
    }

    @Override
    public void method_25398(boolean dragging) { // setDragging
        this.field_22784 = dragging;
    }
}
