// Stand-in for Minecraft's ShulkerBoxMenu (class_1733), so ElviFen runs without the game.
package net.minecraft;

public class class_1733 extends class_1703 { // ShulkerBoxMenu
    private final class_1263 container;

    public class_1733(int containerId, class_1661 inventory) {
        this(containerId, inventory, new class_1277(27));
    }

    public class_1733(int containerId, class_1661 inventory, class_1263 container) {
        super(class_3917.field_17341, containerId);
        this.container = container;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // These are plain slots, so any item fits, a shulker box too. ShulkerBoxMenu's
                // slots refuse items that cannot go inside container items, and it also calls
                // startOpen.
                method_7621(new class_1735(container, col + row * 9, 8 + col * 18, 18 + row * 18));
            }
        }
        addStandardInventorySlots(inventory, 8, 84);
    }

    public class_1799 method_7601(class_1657 player, int index) { // quickMoveStack
        class_1799 result = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(index);
        if (slot.method_7681()) {
            class_1799 stack = slot.method_7677();
            result = stack.method_7972();
            int size = this.container.method_5439();
            if (index < size) {
                if (!method_7616(stack, size, this.field_7761.size(), true)) return class_1799.field_8037;
            } else if (!method_7616(stack, 0, size, false)) {
                return class_1799.field_8037;
            }
            if (stack.method_7960()) slot.setByPlayer(class_1799.field_8037); else slot.method_7668();
        }
        return result;
    }
}
