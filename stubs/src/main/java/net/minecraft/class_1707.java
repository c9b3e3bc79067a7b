// Stand-in for Minecraft's ChestMenu (class_1707), so ElviFen runs without the game.
package net.minecraft;

public class class_1707 extends class_1703 { // ChestMenu
    private final class_1263 container;
    private final int containerRows;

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
        return quickMoveContainer(index, this.containerRows * 9);
    }

    public class_1263 method_7629() { // getContainer
        return this.container;
    }

    public int method_17388() { // getRowCount
        return this.containerRows;
    }
}
