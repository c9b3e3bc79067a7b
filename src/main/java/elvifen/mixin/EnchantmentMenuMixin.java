/*
 * Adds six slots to the end of the class_1718 menu once it is built. Four are EquipmentSlotSlot
 * instances, each bound to one class_1304 entry of the constructor's inventory. The fifth is an
 * anonymous slot for the field_6171 entry, and the sixth is a JuxtBinSlot. Both constructor hooks
 * call addExtraSlots, and a per-instance flag limits it to one run. The quickMoveStack hooks wrap
 * each shift-click in QuickMoveContext.push and pop. The equipment slots and the field_6171 slot
 * refuse placement while that context is active.
 */
package elvifen.mixin;

import elvifen.util.JuxtBinSlot;
import elvifen.util.MenuExtraSlots;
import elvifen.util.QuickMoveContext;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1718;
import net.minecraft.class_1723;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3914;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1718.class)
public abstract class EnchantmentMenuMixin {
    /**
     * Set on the first successful addExtraSlots call. If one constructor delegates to the other,
     * both TAIL hooks fire on the same instance, and this flag stops the six slots from being
     * added twice.
     */
    private boolean elvifen$slotsAdded;
    /**
     * require = 0 lets the mixin apply even when this constructor signature is absent; the other
     * hook then covers construction.
     */
    @Inject(method = "<init>(ILnet/minecraft/world/entity/player/Inventory;Lnet/minecraft/world/inventory/ContainerLevelAccess;)V", at = @At("TAIL"), require = 0)
    private void elvifen$addExtraSlots(int syncId, class_1661 inventory, class_3914 access, CallbackInfo ci) {
        addExtraSlots(inventory);
    }

    @Inject(method = "<init>(ILnet/minecraft/world/entity/player/Inventory;)V", at = @At("TAIL"), require = 0)
    private void elvifen$addExtraSlotsPlayer(int syncId, class_1661 inventory, CallbackInfo ci) {
        addExtraSlots(inventory);
    }

    /**
     * Paired with the RETURN hook below, which pops on each return path, so isActive() holds for
     * the whole body of quickMoveStack.
     */
    @Inject(method = "quickMoveStack(Lnet/minecraft/world/entity/player/Player;I)Lnet/minecraft/world/item/ItemStack;", at = @At("HEAD"))
    private void elvifen$beginQuickMove(class_1657 player, int slot, CallbackInfoReturnable<class_1799> cir) {
        QuickMoveContext.push();
    }

    @Inject(method = "quickMoveStack(Lnet/minecraft/world/entity/player/Player;I)Lnet/minecraft/world/item/ItemStack;", at = @At("RETURN"))
    private void elvifen$endQuickMove(class_1657 player, int slot, CallbackInfoReturnable<class_1799> cir) {
        QuickMoveContext.pop();
    }

    private void addExtraSlots(class_1661 inventory) {
        // A null inventory returns before the flag is set, so a later call with a real inventory
        // can still add the slots.
        if (inventory == null) {
            return;
        }
        if (elvifen$slotsAdded) {
            return;
        }
        elvifen$slotsAdded = true;

        // The last index below method_5439() is the base for every fallback. With a count of 41 it
        // is 40, and head, chest, legs and feet fall back to 39, 38, 37 and 36. Math.max keeps it
        // at 0 for an empty inventory.
        int offhandIndex = Math.max(0, inventory.method_5439() - 1);
        AbstractContainerMenuInvoker invoker = (AbstractContainerMenuInvoker) this;
        int headIndex = findEquipmentIndex(inventory, class_1304.field_6169, offhandIndex - 1);
        int chestIndex = findEquipmentIndex(inventory, class_1304.field_6174, offhandIndex - 2);
        int legsIndex = findEquipmentIndex(inventory, class_1304.field_6172, offhandIndex - 3);
        int feetIndex = findEquipmentIndex(inventory, class_1304.field_6166, offhandIndex - 4);
        int offhandSlotIndex = findEquipmentIndex(inventory, class_1304.field_6171, offhandIndex);

        // Slots are appended in this fixed order after the menu's own slots, so the last six menu
        // indices are the field_6169, field_6174, field_6172 and field_6166 slots, the field_6171
        // slot, then the JuxtBinSlot.
        invoker.elvifen$addSlot(new EquipmentSlotSlot(inventory, headIndex, class_1304.field_6169,
            class_1723.field_21669));
        invoker.elvifen$addSlot(new EquipmentSlotSlot(inventory, chestIndex, class_1304.field_6174,
            class_1723.field_21670));
        invoker.elvifen$addSlot(new EquipmentSlotSlot(inventory, legsIndex, class_1304.field_6172,
            class_1723.field_21671));
        invoker.elvifen$addSlot(new EquipmentSlotSlot(inventory, feetIndex, class_1304.field_6166,
            class_1723.field_21672));
        // Keeps the base placement rule outside quick moves and only supplies
        // class_1723.field_21673 through method_7679.
        invoker.elvifen$addSlot(new class_1735(inventory, offhandSlotIndex, 0, 0) {
            @Override
            public boolean method_7680(class_1799 stack) {
                if (QuickMoveContext.isActive()) {
                    return false;
                }
                return super.method_7680(stack);
            }

            public net.minecraft.class_2960 method_7679() {
                return class_1723.field_21673;
            }
        });
        invoker.elvifen$addSlot(new JuxtBinSlot(37, 125));
    }

    /**
     * Returns the first index below method_5439() whose class_1661.field_56551 entry is the
     * requested slot. When nothing matches it returns the fallback clamped to 0, so a negative
     * fallback from a small inventory becomes 0.
     */
    private static int findEquipmentIndex(class_1661 inventory, class_1304 slot, int fallback) {
        for (int i = 0; i < inventory.method_5439(); i++) {
            if (class_1661.field_56551.get(i) == slot) {
                return i;
            }
        }
        return Math.max(0, fallback);
    }

    /**
     * A slot bound to one inventory index that holds at most one item, accepting only stacks that
     * method_32326 assigns to its own class_1304.
     */
    private static final class EquipmentSlotSlot extends class_1735 {
        private final class_1661 inventory;
        private final class_1304 slot;
        private final net.minecraft.class_2960 emptyIcon;

        EquipmentSlotSlot(class_1661 inventory, int index, class_1304 slot, net.minecraft.class_2960 emptyIcon) {
            super(inventory, index, 0, 0);
            this.inventory = inventory;
            this.slot = slot;
            this.emptyIcon = emptyIcon;
        }

        @Override
        public boolean method_7680(class_1799 stack) {
            if (QuickMoveContext.isActive()) {
                return false;
            }
            // Null and method_7960() stacks are refused before field_7546 is consulted.
            if (stack == null || stack.method_7960()) {
                return false;
            }
            // Compared by identity: a stack that method_32326 maps to field_6174 fits only the
            // slot built with field_6174.
            return inventory.field_7546.method_32326(stack) == slot;
        }

        @Override
        public boolean method_7674(class_1657 player) {
            // The cursedArmourStays check runs first. When it reports true for the current stack,
            // super is skipped and the stack stays.
            return !MenuExtraSlots.cursedArmourStays(player, method_7677()) && super.method_7674(player);
        }

        @Override
        public void method_48931(class_1799 newStack, class_1799 oldStack) {
            // field_7546 is told through method_6116 which slot changed, with the old and new
            // stacks, before the base handling runs.
            inventory.field_7546.method_6116(slot, oldStack, newStack);
            super.method_48931(newStack, oldStack);
        }

        @Override
        public int method_7675() {
            return 1;
        }

        public net.minecraft.class_2960 method_7679() {
            return emptyIcon;
        }

    }
}
