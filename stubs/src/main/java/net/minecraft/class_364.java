// Stand-in for Minecraft's GuiEventListener (class_364), so ElviFen runs without the game.
package net.minecraft;

public interface class_364 { // GuiEventListener
    default void method_16014(double mouseX, double mouseY) { // mouseMoved
    }

    default boolean method_25402(class_11909 event, boolean doubleClick) { // mouseClicked
        return false;
    }

    default boolean method_25406(class_11909 event) { // mouseReleased
        return false;
    }

    default boolean method_25403(class_11909 event, double dragX, double dragY) { // mouseDragged
        return false;
    }

    default boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) { // mouseScrolled
        return false;
    }

    default boolean method_25404(class_11908 event) { // keyPressed
        return false;
    }

    default boolean method_25400(class_11905 event) { // charTyped
        return false;
    }

    default boolean method_25405(double mouseX, double mouseY) { // isMouseOver
        return false;
    }

    void method_25365(boolean focused); // setFocused

    boolean method_25370(); // isFocused
}
