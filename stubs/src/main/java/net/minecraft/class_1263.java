// Stand-in for Minecraft's Container (class_1263), so ElviFen runs without the game.
package net.minecraft;

public interface class_1263 { // Container
    int method_5439(); // getContainerSize

    class_1799 method_5438(int slot); // getItem

    class_1799 method_5434(int slot, int amount); // removeItem

    void method_5447(int slot, class_1799 stack); // setItem

    void method_5448(); // clearContent

    /**
     * This is abstract in vanilla, while here it is a default that does nothing.
     */
    default void method_5431() { // setChanged
    }

    default int method_5444() { // getMaxStackSize
        return 99;
    }
}
