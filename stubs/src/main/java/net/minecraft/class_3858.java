// Stand-in for Minecraft's FurnaceMenu (class_3858), so ElviFen runs without the game.
package net.minecraft;

public class class_3858 extends class_1720 { // FurnaceMenu
    private static final class_5321<Object> FURNACE_INPUT =
            class_5321.method_29179(class_5321.method_29180(class_2960.method_60656("recipe_property_set")), class_2960.method_60656("furnace_input"));

    public class_3858(int containerId, class_1661 inventory) {
        super(class_3917.field_17335, class_3956.field_17546, FURNACE_INPUT, class_5421.field_25764, containerId, inventory);
    }

    public class_3858(int containerId, class_1661 inventory, class_1263 container, class_3913 data) {
        super(class_3917.field_17335, class_3956.field_17546, FURNACE_INPUT, class_5421.field_25764, containerId, inventory, container, data);
    }
}
