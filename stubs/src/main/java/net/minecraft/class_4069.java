// Stand-in for Minecraft's ContainerEventHandler (class_4069), so ElviFen runs without the game.
package net.minecraft;

import java.util.List;
import java.util.Optional;

// Vanilla defaults: events go to the child under the mouse (in order) or to the focused child.
public interface class_4069 extends class_364 { // ContainerEventHandler
    /**
     * Minecraft's ContainerEventHandler also has defaults for key releases and for Tab and
     * arrow-key focus paths. This stub defines none of them, so of keyboard input only presses and
     * typed characters are forwarded, and only to the focused child.
     */
    List<? extends class_364> method_25396(); // children

    boolean method_25397(); // isDragging

    void method_25398(boolean dragging); // setDragging

    class_364 method_25399(); // getFocused

    void method_25395(class_364 focused); // setFocused

    default Optional<class_364> method_19355(double mouseX, double mouseY) { // getChildAt
        for (class_364 child : method_25396()) {
            if (child.method_25405(mouseX, mouseY)) {
                return Optional.of(child);
            }
        }
        return Optional.empty();
    }

    @Override
    default boolean method_25402(class_11909 event, boolean doubleClick) { // mouseClicked
        Optional<class_364> child = method_19355(event.comp_4798(), event.comp_4799());
        if (child.isEmpty()) {
            return false;
        }
        if (child.get().method_25402(event, doubleClick)) {
            method_25395(child.get());
            if (event.method_74245() == 0) {
                method_25398(true);
            }
        }
        return true;
    }

    @Override
    default boolean method_25406(class_11909 event) { // mouseReleased
        if (event.method_74245() == 0 && method_25397()) {
            method_25398(false);
            if (method_25399() != null) {
                return method_25399().method_25406(event);
            }
        }
        return false;
    }

    @Override
    default boolean method_25403(class_11909 event, double dragX, double dragY) { // mouseDragged
        return method_25399() != null && method_25397() && event.method_74245() == 0
                && method_25399().method_25403(event, dragX, dragY);
    }

    @Override
    default boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) { // mouseScrolled
        return method_19355(mouseX, mouseY).filter(child -> child.method_25401(mouseX, mouseY, scrollX, scrollY)).isPresent();
    }

    @Override
    default boolean method_25404(class_11908 event) { // keyPressed
        return method_25399() != null && method_25399().method_25404(event);
    }

    @Override
    default boolean method_25400(class_11905 event) { // charTyped
        return method_25399() != null && method_25399().method_25400(event);
    }

    @Override
    default void method_25365(boolean focused) { // setFocused
    }

    @Override
    default boolean method_25370() { // isFocused
        return method_25399() != null;
    }
}
