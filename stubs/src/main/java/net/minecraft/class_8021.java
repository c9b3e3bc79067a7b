// Stand-in for Minecraft's LayoutElement (class_8021), so ElviFen runs without the game.
package net.minecraft;

import java.util.function.Consumer;

public interface class_8021 { // LayoutElement
    void method_46421(int x); // setX

    void method_46419(int y); // setY

    int method_46426(); // getX

    int method_46427(); // getY

    int method_25368(); // getWidth

    int method_25364(); // getHeight

    default class_8030 method_48202() { // getRectangle
        return new class_8030(method_46426(), method_46427(), method_25368(), method_25364());
    }

    default void method_48229(int x, int y) { // setPosition
        method_46421(x);
        method_46419(y);
    }

    void method_48206(Consumer<class_339> visitor); // visitWidgets
}
