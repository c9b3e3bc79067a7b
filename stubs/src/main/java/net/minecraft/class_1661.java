// Stand-in for Minecraft's Inventory (class_1661), so ElviFen runs without the game.
package net.minecraft;

import java.util.Map;

// Slots 0-8 hotbar, 9-35 main, 36-42 the player's equipment (EQUIPMENT_SLOT_MAPPING).
public class class_1661 implements class_1263 { // Inventory
    public static final Map<Integer, class_1304> field_56551 = Map.of( // EQUIPMENT_SLOT_MAPPING (vanilla: an Int2ObjectMap)
            36, class_1304.field_6166, 37, class_1304.field_6172, 38, class_1304.field_6174, 39, class_1304.field_6169,
            40, class_1304.field_6171, 41, class_1304.field_48824, 42, class_1304.field_55946);
    public final class_1657 field_7546; // player
    private final class_2371<class_1799> items = class_2371.method_10213(36, class_1799.field_8037);
    private int selected;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    public int method_5439() { // getContainerSize
        return 43;
    }

    public class_1799 method_5438(int slot) { // getItem
        if (slot >= 0 && slot < this.items.size()) return this.items.get(slot);
        class_1304 equip = field_56551.get(slot);
        return equip == null ? class_1799.field_8037 : this.field_7546.equipment.get(equip);
    }

    public class_1799 method_5434(int slot, int amount) { // removeItem
        class_1799 stack = method_5438(slot);
        if (stack.method_7960() || amount <= 0) return class_1799.field_8037;
        class_1799 part = stack.method_7971(amount);
        if (stack.method_7960()) method_5447(slot, class_1799.field_8037);
        return part;
    }

    public void method_5447(int slot, class_1799 stack) { // setItem
        if (slot >= 0 && slot < this.items.size()) {
            this.items.set(slot, stack);
        } else if (field_56551.containsKey(slot)) {
            this.field_7546.equipment.put(field_56551.get(slot), stack);
        }
    }

    public void method_5448() { // clearContent
        for (int i = 0; i < method_5439(); i++) method_5447(i, class_1799.field_8037);
    }

    public int method_7376() { // getFreeSlot
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).method_7960()) return i;
        }
        return -1;
    }

    public int method_67532() { // getSelectedSlot
        return this.selected;
    }

    /**
     * The game's class throws when the slot is not a hotbar slot (0-8); this stub stores any value
     * unchecked.
     */
    public void method_61496(int slot) { // setSelectedSlot
        this.selected = slot;
    }

    public class_1799 method_7391() { // getSelectedItem
        return this.items.get(this.selected);
    }

    /** Merges into matching stacks first, then the first free slot; false if something is left over. */
    public boolean method_7394(class_1799 stack) { // add
        // The game's add tries the selected slot and the offhand first, and returns false for an
        // empty stack; this stub merges in slot order only, returns true when the stack is empty,
        // and returns false whenever some of the stack is left.
        for (int i = 0; i < this.items.size() && !stack.method_7960(); i++) {
            class_1799 held = this.items.get(i);
            if (!held.method_7960() && class_1799.method_31577(held, stack) && held.method_7946()) {
                int n = Math.min(stack.method_7947(), Math.min(held.method_7914(), method_5444()) - held.method_7947());
                if (n > 0) {
                    held.method_7933(n);
                    stack.method_7934(n);
                }
            }
        }
        while (!stack.method_7960()) {
            int free = method_7376();
            if (free < 0) return false;
            this.items.set(free, stack.method_7971(Math.min(stack.method_7947(), stack.method_7914())));
        }
        return true;
    }
}
