// Stand-in for Minecraft's ContainerData (class_3913), so ElviFen runs without the game.
package net.minecraft;

public interface class_3913 { // ContainerData
    int method_17390(int index); // get

    void method_17391(int index, int value); // set

    int method_17389(); // getCount
}
