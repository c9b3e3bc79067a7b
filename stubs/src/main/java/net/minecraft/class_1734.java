// Stand-in for Minecraft's ResultSlot (class_1734), so ElviFen runs without the game.
package net.minecraft;

// The crafting result: nothing can be placed in it; taking the result uses up one item of each grid slot.
public class class_1734 extends class_1735 { // ResultSlot
    private final class_1263 craftSlots;

    public class_1734(class_1657 player, class_1263 craftSlots, class_1263 container, int slot, int x, int y) {
        super(container, slot, x, y);
        this.craftSlots = craftSlots;
    }

    @Override
    public boolean method_7680(class_1799 stack) { // mayPlace
        return false;
    }

    @Override
    public void method_7667(class_1657 player, class_1799 stack) { // onTake
        for (int i = 0; i < this.craftSlots.method_5439(); i++) {
            if (!this.craftSlots.method_5438(i).method_7960()) this.craftSlots.method_5434(i, 1);
        }
    }
}
