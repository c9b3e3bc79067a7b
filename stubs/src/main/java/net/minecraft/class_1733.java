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
                method_7621(new class_1735(container, col + row * 9, 8 + col * 18, 18 + row * 18));
            }
        }
        addStandardInventorySlots(inventory, 8, 84);
    }

    public class_1799 method_7601(class_1657 player, int index) { // quickMoveStack
        return quickMoveContainer(index, this.container.method_5439());
    }
}
