// Stand-in for Minecraft's Enchantment (class_1887), so ElviFen runs without the game.
package net.minecraft;

import java.util.Set;

public class class_1887 { // Enchantment
    private final class_2561 description;
    private final int maxLevel;
    private final boolean inEnchantingTable;
    private final Set<class_9331<?>> effects;

    public class_1887(class_2561 description, int maxLevel) {
        this(description, maxLevel, true, Set.of());
    }

    /** Stand-in: a curse or treasure is not offered by the enchanting table (vanilla: the in_enchanting_table tag). */
    public class_1887(class_2561 description, int maxLevel, boolean inEnchantingTable, Set<class_9331<?>> effects) {
        this.description = description;
        this.maxLevel = maxLevel;
        this.inEnchantingTable = inEnchantingTable;
        this.effects = effects;
    }

    public boolean inEnchantingTable() { // stand-in (vanilla: holder.is(EnchantmentTags.IN_ENCHANTING_TABLE))
        return this.inEnchantingTable;
    }

    public Set<class_9331<?>> effects() { // effects (vanilla: a DataComponentMap of effect components)
        return this.effects;
    }

    public int method_8183() { // getMaxLevel
        return this.maxLevel;
    }

    /** The name, followed by the level numeral unless the enchantment has only level 1. */
    public static class_2561 method_8179(class_6880<class_1887> enchantment, int level) { // getFullname
        // This gives plain text; the game keeps the components and colours curses red, others
        // grey.
        class_1887 value = enchantment.comp_349();
        String name = value.description.getString();
        if (level != 1 || value.maxLevel != 1) {
            name += " " + class_2561.method_43471("enchantment.level." + level).getString();
        }
        return class_2561.method_43470(name);
    }
}
