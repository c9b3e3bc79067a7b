// Stand-in for Minecraft's SmokerMenu (class_3706), so ElviFen runs without the game.
package net.minecraft;

public class class_3706 extends class_1720 { // SmokerMenu
    private static final class_5321<Object> INPUT =
            class_5321.method_29179(class_5321.method_29180(class_2960.method_60656("recipe_property_set")), class_2960.method_60656("smoker_input"));

    public class_3706(int containerId, class_1661 inventory) {
        super(class_3917.field_17342, class_3956.field_17548, INPUT, class_5421.field_25766, containerId, inventory);
    }

    public class_3706(int containerId, class_1661 inventory, class_1263 container, class_3913 data) {
        super(class_3917.field_17342, class_3956.field_17548, INPUT, class_5421.field_25766, containerId, inventory, container, data);
    }
}
