// Stand-in for Minecraft's EnchantmentHelper (class_1890), so ElviFen runs without the game.
package net.minecraft;

import java.util.Map;

public class class_1890 { // EnchantmentHelper
    /** Whether an enchantment on the stack (its ENCHANTMENTS component) carries the effect component. */
    public static boolean method_60142(class_1799 stack, class_9331<?> componentType) { // has
        Map<class_6880<class_1887>, Integer> enchantments = stack.method_58694(class_9334.field_49633);
        if (enchantments == null) return false;
        for (class_6880<class_1887> enchantment : enchantments.keySet()) {
            if (enchantment.comp_349().effects().contains(componentType)) return true;
        }
        return false;
    }
}
