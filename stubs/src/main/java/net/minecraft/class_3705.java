// Stand-in for Minecraft's BlastFurnaceMenu (class_3705), so ElviFen runs without the game.
package net.minecraft;

public class class_3705 extends class_1720 { // BlastFurnaceMenu
    private static final class_5321<Object> INPUT =
            class_5321.method_29179(class_5321.method_29180(class_2960.method_60656("recipe_property_set")), class_2960.method_60656("blast_furnace_input"));

    public class_3705(int containerId, class_1661 inventory) {
        super(class_3917.field_17331, class_3956.field_17547, INPUT, class_5421.field_25765, containerId, inventory);
    }

    public class_3705(int containerId, class_1661 inventory, class_1263 container, class_3913 data) {
        super(class_3917.field_17331, class_3956.field_17547, INPUT, class_5421.field_25765, containerId, inventory, container, data);
    }
}
