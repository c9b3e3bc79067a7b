// Stand-in for Minecraft's EnchantmentEffectComponents (class_9701), so ElviFen runs without the game.
package net.minecraft;

public class class_9701 { // EnchantmentEffectComponents
    public static final class_9331<?> field_51656 = new class_9331<>("minecraft:prevent_armor_change"); // PREVENT_ARMOR_CHANGE (vanilla: DataComponentType<Unit>)
}
