// Stand-in for Minecraft's SimpleContainerData (class_3919), so ElviFen runs without the game.
package net.minecraft;

public class class_3919 implements class_3913 { // SimpleContainerData
    private final int[] ints;

    public class_3919(int size) {
        this.ints = new int[size];
    }

    public int method_17390(int index) { // get
        return this.ints[index];
    }

    public void method_17391(int index, int value) { // set
        this.ints[index] = value;
    }

    public int method_17389() { // getCount
        return this.ints.length;
    }
}
