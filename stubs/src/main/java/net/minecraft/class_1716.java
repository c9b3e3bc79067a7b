// Stand-in for Minecraft's DispenserMenu (class_1716), so ElviFen runs without the game.
package net.minecraft;

public class class_1716 extends class_1703 { // DispenserMenu
    /**
     * Unlike vanilla DispenserMenu, there is no check that the dispenser has nine slots and no
     * startOpen call for the player.
     */
    public class_1716(int containerId, class_1661 inventory, class_1263 dispenser) {
        super(class_3917.field_17328, containerId);
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                method_7621(new class_1735(dispenser, col + row * 3, 62 + col * 18, 17 + row * 18));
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
            if (index < 9) {
                if (!method_7616(stack, 9, 45, true)) return class_1799.field_8037;
            } else if (!method_7616(stack, 0, 9, false)) {
                return class_1799.field_8037;
            }
            if (stack.method_7960()) slot.setByPlayer(class_1799.field_8037); else slot.method_7668();
            if (stack.method_7947() == result.method_7947()) return class_1799.field_8037;
            slot.method_7667(player, stack);
        }
        return result;
    }
}
