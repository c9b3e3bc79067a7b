// Stand-in for Minecraft's Item (class_1792), so ElviFen runs without the game.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 { // Item
    private final String id;
    private final int maxStackSize;
    private final int maxDamage;
    final Map<class_9331<?>, Object> components = new HashMap<>(); // default components

    /** Stand-in properties: the id ("minecraft:diamond"), stack size, durability (0: none), armour slot (or null). */
    public class_1792(String id, int maxStackSize, int maxDamage, class_1304 equipSlot) {
        this.id = id;
        this.maxStackSize = maxStackSize;
        this.maxDamage = maxDamage;
        if (equipSlot != null) this.components.put(class_9334.field_54196, new class_10192(equipSlot));
    }

    public int method_7882() { // getDefaultMaxStackSize
        return this.maxStackSize;
    }

    public int method_7841() { // getMaxDamage (stand-in: the item's durability)
        return this.maxDamage;
    }

    public String method_7876() { // getDescriptionId
        int colon = this.id.indexOf(':');
        return "item." + this.id.substring(0, colon) + "." + this.id.substring(colon + 1);
    }

    @Override
    public String toString() {
        return this.id;
    }
}
