// Stand-in for Minecraft's DataComponents (class_9334), so ElviFen runs without the game.
package net.minecraft;

public class class_9334 { // DataComponents
    public static final class_9331<class_10192> field_54196 = new class_9331<>("minecraft:equippable"); // EQUIPPABLE
    public static final class_9331<java.util.Map<class_6880<class_1887>, Integer>> field_49633 = new class_9331<>("minecraft:enchantments"); // ENCHANTMENTS (vanilla: ItemEnchantments)
}
