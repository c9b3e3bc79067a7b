// Stand-in for Minecraft's HopperMenu (class_1722), so ElviFen runs without the game.
package net.minecraft;

public class class_1722 extends class_1703 { // HopperMenu
    private final class_1263 hopper;

    public class_1722(int containerId, class_1661 inventory, class_1263 hopper) {
        super(class_3917.field_17337, containerId);
        this.hopper = hopper;
        for (int col = 0; col < 5; col++) {
            method_7621(new class_1735(hopper, col, 44 + col * 18, 20));
        }
        addStandardInventorySlots(inventory, 8, 51);
    }

    public class_1799 method_7601(class_1657 player, int index) { // quickMoveStack
        class_1799 result = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(index);
        if (slot.method_7681()) {
            class_1799 stack = slot.method_7677();
            result = stack.method_7972();
            int size = this.hopper.method_5439();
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
