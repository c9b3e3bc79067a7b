// Stand-in for Minecraft's CompoundContainer (class_1258), so ElviFen runs without the game.
package net.minecraft;

/**
 * Unlike the game's class, setChanged and getMaxStackSize are not forwarded to the halves here, so
 * the interface defaults apply.
 */
public class class_1258 implements class_1263 { // CompoundContainer (a double chest: first half, then second)
    private final class_1263 container1;
    private final class_1263 container2;

    public class_1258(class_1263 container1, class_1263 container2) {
        this.container1 = container1;
        this.container2 = container2;
    }

    private class_1263 part(int slot) {
        return slot >= this.container1.method_5439() ? this.container2 : this.container1;
    }

    private int index(int slot) {
        return slot >= this.container1.method_5439() ? slot - this.container1.method_5439() : slot;
    }

    public int method_5439() { // getContainerSize
        return this.container1.method_5439() + this.container2.method_5439();
    }

    public class_1799 method_5438(int slot) { // getItem
        return part(slot).method_5438(index(slot));
    }

    public class_1799 method_5434(int slot, int amount) { // removeItem
        return part(slot).method_5434(index(slot), amount);
    }

    public void method_5447(int slot, class_1799 stack) { // setItem
        part(slot).method_5447(index(slot), stack);
    }

    public void method_5448() { // clearContent
        this.container1.method_5448();
        this.container2.method_5448();
    }
}
