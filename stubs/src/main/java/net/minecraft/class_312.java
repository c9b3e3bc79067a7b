// Stand-in for Minecraft's MouseHandler (class_312), so ElviFen runs without the game.
package net.minecraft;

public class class_312 { // MouseHandler
    private final class_310 minecraft;
    private double xpos; // window pixels
    private double ypos;
    private int activeButton = -1;
    private class_437 lastClickScreen;
    private int lastClickButton = -1;
    private long lastClickTick = Long.MIN_VALUE;

    public class_312(class_310 minecraft) {
        this.minecraft = minecraft;
    }

    public double method_1603() { // xpos
        return this.xpos;
    }

    public double method_1604() { // ypos
        return this.ypos;
    }

    public boolean method_1608() { // isLeftPressed
        return this.activeButton == 0;
    }

    /** GUI coordinates of the pointer (window pixels scaled to the GUI size). */
    public double guiX() {
        class_1041 w = this.minecraft.method_22683();
        return this.xpos * w.method_4486() / w.method_4480();
    }

    public double guiY() {
        class_1041 w = this.minecraft.method_22683();
        return this.ypos * w.method_4502() / w.method_4507();
    }

    /** Pointer moved to GUI position (x, y); while a button is held the screen gets mouseDragged. */
    public void method_1600(double x, double y, double dx, double dy) { // onMove (stand-in: GUI coordinates and delta)
        class_1041 w = this.minecraft.method_22683();
        this.xpos = x * w.method_4480() / w.method_4486();
        this.ypos = y * w.method_4507() / w.method_4502();
        class_437 screen = this.minecraft.field_1755;
        if (screen == null) return;
        screen.method_16014(x, y); // mouseMoved
        if (this.activeButton != -1 && (dx != 0 || dy != 0)) {
            screen.method_25403(new class_11909(x, y, new class_11910(this.activeButton, 0)), dx, dy); // mouseDragged
        }
    }

    /** A button pressed or released at the pointer: mouseClicked(event, doubleClick) / mouseReleased(event). */
    public void method_1601(int button, boolean press) { // onButton
        method_1601(button, 0, press);
    }

    /** The same with the GLFW modifier bits held (1 Shift, 2 Control). */
    public void method_1601(int button, int modifiers, boolean press) { // onButton
        class_3675.holdModifiers(modifiers);
        class_437 screen = this.minecraft.field_1755;
        double x = guiX(), y = guiY();
        class_11909 event = new class_11909(x, y, new class_11910(button, modifiers));
        if (press) {
            long tick = this.minecraft.ticks();
            // vanilla: same button on the same screen within 250 ms (here: 5 ticks)
            boolean doubleClick = screen != null && screen == this.lastClickScreen
                    && button == this.lastClickButton && tick - this.lastClickTick <= 5;
            this.lastClickScreen = screen;
            this.lastClickButton = button;
            this.lastClickTick = tick;
            this.activeButton = button;
            if (screen != null) screen.method_25402(event, doubleClick);
        } else {
            if (this.activeButton == button) this.activeButton = -1;
            if (screen != null) screen.method_25406(event);
        }
    }

    public void method_1598(double amount) { // onScroll (vertical)
        class_437 screen = this.minecraft.field_1755;
        if (screen != null) screen.method_25401(guiX(), guiY(), 0.0, amount);
    }
}
