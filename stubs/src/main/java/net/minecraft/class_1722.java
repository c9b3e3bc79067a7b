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
        return quickMoveContainer(index, this.hopper.method_5439());
    }
}
