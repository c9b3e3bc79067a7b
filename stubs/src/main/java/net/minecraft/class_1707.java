// Stand-in for Minecraft's ChestMenu (class_1707), so ElviFen runs without the game.
package net.minecraft;

public class class_1707 extends class_1703 { // ChestMenu
    private final class_1263 container;
    private final int containerRows;

    /**
     * Unlike vanilla ChestMenu, this stub neither checks the container's size against rows times
     * nine nor calls the container's startOpen for the player.
     */
    public class_1707(class_3917<?> type, int containerId, class_1661 inventory, class_1263 container, int rows) {
        super(type, containerId);
        this.container = container;
        this.containerRows = rows;
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < 9; col++) {
                method_7621(new class_1735(container, col + row * 9, 8 + col * 18, 18 + row * 18));
            }
        }
        addStandardInventorySlots(inventory, 8, 18 + rows * 18 + 13);
    }

    /** Container slots go to the player's slots (from the end), player slots into the container. */
    public class_1799 method_7601(class_1657 player, int index) { // quickMoveStack
        class_1799 result = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(index);
        if (slot.method_7681()) {
            class_1799 stack = slot.method_7677();
            result = stack.method_7972();
            int size = this.containerRows * 9;
            if (index < size) {
                if (!method_7616(stack, size, this.field_7761.size(), true)) return class_1799.field_8037;
            } else if (!method_7616(stack, 0, size, false)) {
                return class_1799.field_8037;
            }
            if (stack.method_7960()) slot.setByPlayer(class_1799.field_8037); else slot.method_7668();
        }
        return result;
    }

    public class_1263 method_7629() { // getContainer
        return this.container;
    }

    public int method_17388() { // getRowCount
        return this.containerRows;
    }
}
