// Stand-in for Minecraft's SimpleContainer (class_1277), so ElviFen runs without the game.
package net.minecraft;

public class class_1277 implements class_1263 { // SimpleContainer
    private final class_2371<class_1799> items;

    public class_1277(int size) {
        this.items = class_2371.method_10213(size, class_1799.field_8037);
    }

    public int method_5439() { // getContainerSize
        return this.items.size();
    }

    public class_1799 method_5438(int slot) { // getItem
        return slot >= 0 && slot < this.items.size() ? this.items.get(slot) : class_1799.field_8037;
    }

    public class_1799 method_5434(int slot, int amount) { // removeItem
        class_1799 stack = method_5438(slot);
        if (stack.method_7960() || amount <= 0) return class_1799.field_8037;
        class_1799 part = stack.method_7971(amount);
        if (stack.method_7960()) this.items.set(slot, class_1799.field_8037);
        method_5431();
        return part;
    }

    public void method_5447(int slot, class_1799 stack) { // setItem
        // Unlike vanilla SimpleContainer, the stack is not trimmed to the container's maximum
        // stack size here.
        this.items.set(slot, stack);
        method_5431();
    }

    public void method_5448() { // clearContent
        for (int i = 0; i < this.items.size(); i++) this.items.set(i, class_1799.field_8037);
        method_5431();
    }
}
