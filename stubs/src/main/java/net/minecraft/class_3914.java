// Stand-in for Minecraft's ContainerLevelAccess (class_3914), so ElviFen runs without the game.
package net.minecraft;

import java.util.function.BiConsumer;

public interface class_3914 { // ContainerLevelAccess
    class_3914 field_17304 = new class_3914() {}; // NULL (no block behind the menu: the client's menus)

    /** The block behind a menu; its tasks run on the server only (stand-in: inside class_636's server calls). */
    static class_3914 method_17392(class_1937 level, class_2338 pos) { // create
        return new class_3914() {
            @Override
            public void method_17393(BiConsumer<class_1937, class_2338> task) {
                if (class_636.onServer) task.accept(level, pos);
            }
        };
    }

    default void method_17393(BiConsumer<class_1937, class_2338> task) { // execute
    }
}
