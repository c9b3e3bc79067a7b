// Stand-in for Minecraft's InventoryMenu (class_1723), so ElviFen runs without the game.
package net.minecraft;

// 0 craft result, 1-4 craft grid, 5-8 armour (head..feet), 9-35 main, 36-44 hotbar, 45 offhand.
public class class_1723 extends class_1703 { // InventoryMenu
    public static final class_2960 field_21669 = class_2960.method_60656("container/slot/helmet"); // EMPTY_ARMOR_SLOT_HELMET
    public static final class_2960 field_21670 = class_2960.method_60656("container/slot/chestplate"); // EMPTY_ARMOR_SLOT_CHESTPLATE
    public static final class_2960 field_21671 = class_2960.method_60656("container/slot/leggings"); // EMPTY_ARMOR_SLOT_LEGGINGS
    public static final class_2960 field_21672 = class_2960.method_60656("container/slot/boots"); // EMPTY_ARMOR_SLOT_BOOTS
    public static final class_2960 field_21673 = class_2960.method_60656("container/slot/shield"); // EMPTY_ARMOR_SLOT_SHIELD
    private static final class_1304[] SLOT_IDS = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};
    private static final class_2960[] ARMOR_ICONS = {field_21669, field_21670, field_21671, field_21672};
    private final class_1277 craftSlots = class_1714.gridFor(this, 4);
    private final class_1277 resultSlots = new class_1277(1);
    private final class_1657 owner;

    public class_1723(class_1661 inventory, boolean active, class_1657 owner) {
        super(null, 0);
        this.owner = owner;
        method_7621(new class_1734(owner, this.craftSlots, this.resultSlots, 0, 154, 28));
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 2; col++) {
                method_7621(new class_1735(this.craftSlots, col + row * 2, 98 + col * 18, 18 + row * 18));
            }
        }
        for (int i = 0; i < 4; i++) {
            class_1304 equip = SLOT_IDS[i];
            class_2960 icon = ARMOR_ICONS[i];
            // The game's armour slot also reports each change to the owner's onEquipItem from
            // setByPlayer; this stub does not override setByPlayer.
            method_7621(new class_1735(inventory, 39 - i, 8, 8 + i * 18) { // ArmorSlot
                @Override
                public boolean method_7680(class_1799 stack) {
                    return owner.method_32326(stack) == equip;
                }

                @Override
                public boolean method_7674(class_1657 player) { // mayPickup: a survival player can't take off a binding curse
                    class_1799 stack = method_7677();
                    return (stack.method_7960() || player.method_7337() || !class_1890.method_60142(stack, class_9701.field_51656))
                            && super.method_7674(player);
                }

                @Override
                public int method_7675() {
                    return 1;
                }

                @Override
                public class_2960 method_7679() {
                    return icon;
                }
            });
        }
        addStandardInventorySlots(inventory, 8, 84);
        // The game's offhand slot likewise calls onEquipItem from setByPlayer, which this stub
        // leaves out.
        method_7621(new class_1735(inventory, 40, 77, 62) {
            @Override
            public class_2960 method_7679() {
                return field_21673;
            }
        });
    }

    @Override
    public void method_7609(class_1263 container) { // slotsChanged
        if (container == this.craftSlots) this.resultSlots.method_5447(0, class_1714.assemble(this.craftSlots, 2));
    }

    @Override
    public void method_7595(class_1657 player) { // removed
        super.method_7595(player);
        this.resultSlots.method_5448();
        // The game's class hands the grid back only on the server side; this stub does so on every
        // call.
        method_7607(player, this.craftSlots);
    }

    public class_1799 method_7601(class_1657 player, int index) { // quickMoveStack
        class_1799 result = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(index);
        if (slot.method_7681()) {
            class_1799 stack = slot.method_7677();
            result = stack.method_7972();
            class_1304 equip = this.owner.method_32326(result);
            if (index == 0) {
                // The game's class also calls onQuickCraft here and, after onTake, drops what is
                // left of a crafted result; this stub does neither.
                if (!method_7616(stack, 9, 45, true)) return class_1799.field_8037;
            } else if (index >= 1 && index < 9) {
                if (!method_7616(stack, 9, 45, false)) return class_1799.field_8037;
            } else if (equip.method_46643() && equip != class_1304.field_48824 && !this.field_7761.get(8 - equip.method_5927()).method_7681()) {
                int target = 8 - equip.method_5927();
                if (!method_7616(stack, target, target + 1, false)) return class_1799.field_8037;
            } else if (equip == class_1304.field_6171 && !this.field_7761.get(45).method_7681()) {
                if (!method_7616(stack, 45, 46, false)) return class_1799.field_8037;
            } else if (index >= 9 && index < 36) {
                if (!method_7616(stack, 36, 45, false)) return class_1799.field_8037;
            } else if (index >= 36 && index < 45) {
                if (!method_7616(stack, 9, 36, false)) return class_1799.field_8037;
            } else if (!method_7616(stack, 9, 45, false)) {
                return class_1799.field_8037;
            }
            if (stack.method_7960()) slot.method_48931(class_1799.field_8037, result); else slot.method_7668();
            if (stack.method_7947() == result.method_7947()) return class_1799.field_8037;
            slot.method_7667(player, stack);
        }
        return result;
    }
}
