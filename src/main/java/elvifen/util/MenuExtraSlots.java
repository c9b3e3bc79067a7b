/*
 * Appends six slots to a menu through the invoker, in a fixed order: head, chest, legs and feet
 * equipment slots, an off-hand slot, then the bin slot. Inventory indexes come from the
 * inventory's equipment table, with fallbacks counted back from the last index. Every slot but the
 * bin refuses placement while a QuickMoveContext is active, and the equipment slots also keep out
 * stacks meant for another slot and keep cursed pieces in place.
 */
package elvifen.util;

import elvifen.mixin.AbstractContainerMenuInvoker;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1723;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1890;
import net.minecraft.class_2960;
import net.minecraft.class_9701;

/** Adds Juxt-only player inventory slots to inventory-backed menus. */
public final class MenuExtraSlots {
    private MenuExtraSlots() {
    }

    public static void add(AbstractContainerMenuInvoker invoker, class_1661 inventory, int binX, int binY) {
        // With no inventory nothing is added, so the menu's slot count stays unchanged.
        if (inventory == null) return;
        // Fallbacks count down from the last index: with 41 slots, offhand is 40, head 39, chest
        // 38, legs 37 and feet 36.
        int offhandIndex = Math.max(0, inventory.method_5439() - 1);
        int headIndex = findEquipmentIndex(inventory, class_1304.field_6169, offhandIndex - 1);
        int chestIndex = findEquipmentIndex(inventory, class_1304.field_6174, offhandIndex - 2);
        int legsIndex = findEquipmentIndex(inventory, class_1304.field_6172, offhandIndex - 3);
        int feetIndex = findEquipmentIndex(inventory, class_1304.field_6166, offhandIndex - 4);
        int offhandSlotIndex = findEquipmentIndex(inventory, class_1304.field_6171, offhandIndex);
        invoker.elvifen$addSlot(new EquipmentSlotSlot(inventory, headIndex, class_1304.field_6169, class_1723.field_21669));
        invoker.elvifen$addSlot(new EquipmentSlotSlot(inventory, chestIndex, class_1304.field_6174, class_1723.field_21670));
        invoker.elvifen$addSlot(new EquipmentSlotSlot(inventory, legsIndex, class_1304.field_6172, class_1723.field_21671));
        invoker.elvifen$addSlot(new EquipmentSlotSlot(inventory, feetIndex, class_1304.field_6166, class_1723.field_21672));
        // The off-hand slot keeps the base placement rule apart from the quick-move block and
        // shows its own empty icon.
        invoker.elvifen$addSlot(new class_1735(inventory, offhandSlotIndex, 0, 0) {
            @Override
            public boolean method_7680(class_1799 stack) {
                if (QuickMoveContext.isActive()) return false;
                return super.method_7680(stack);
            }
            public class_2960 method_7679() { return class_1723.field_21673; }
        });
        invoker.elvifen$addSlot(new JuxtBinSlot(binX, binY));
    }

    /**
     * As vanilla's ArmorSlot.mayPickup: a survival player can't take off armour with the binding curse
     * (EnchantmentHelper.has(stack, EnchantmentEffectComponents.PREVENT_ARMOR_CHANGE)).
     */
    public static boolean cursedArmourStays(class_1657 player, class_1799 stack) {
        return !stack.method_7960() && !player.method_7337() && class_1890.method_60142(stack, class_9701.field_51656);
    }

    /**
     * The first index whose table entry matches the slot wins; with no match the fallback is used,
     * clamped at 0, so a one-slot inventory maps every equipment slot to index 0.
     */
    private static int findEquipmentIndex(class_1661 inventory, class_1304 slot, int fallback) {
        for (int i = 0; i < inventory.method_5439(); i++) {
            if (class_1661.field_56551.get(i) == slot) return i;
        }
        return Math.max(0, fallback);
    }

    private static final class EquipmentSlotSlot extends class_1735 {
        private final class_1304 slot;
        private final class_2960 emptyIcon;
        private final class_1661 inventory;

        EquipmentSlotSlot(class_1661 inventory, int index, class_1304 slot, class_2960 emptyIcon) {
            super(inventory, index, 0, 0);
            this.inventory = inventory;
            this.slot = slot;
            this.emptyIcon = emptyIcon;
        }

        @Override
        public boolean method_7680(class_1799 stack) {
            if (QuickMoveContext.isActive()) return false;
            // Only non-empty stacks whose slot, as reported by the inventory's field_7546, equals
            // this one are accepted.
            return stack != null && !stack.method_7960() && inventory.field_7546.method_32326(stack) == slot;
        }

        @Override
        public boolean method_7674(class_1657 player) {
            return !cursedArmourStays(player, method_7677()) && super.method_7674(player);
        }

        /**
         * Passes the slot type with the old and new stacks to the inventory's field_7546 before
         * the base handling runs.
         */
        @Override
        public void method_48931(class_1799 newStack, class_1799 oldStack) {
            inventory.field_7546.method_6116(slot, oldStack, newStack);
            super.method_48931(newStack, oldStack);
        }

        @Override
        public int method_7675() {
            return 1;
        }

        public class_2960 method_7679() {
            return emptyIcon;
        }
    }
}
