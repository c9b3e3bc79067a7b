/*
 * Widens the creative picker menu to a grid of 19 columns with 4 rows in view. The constructor
 * pads the item list to at least 76 entries. It then adds custom creative slots until 95 exist;
 * those at index 76 and above are placed at y -2000. Four hooks replace the scroll arithmetic with
 * 19-column rows. After scrollTo, the first 76 custom slots, in list order, are refilled from the
 * item list starting at the chosen row. Drag distribution into bin slots is refused, including
 * through a slot wrapper.
 */
package elvifen.mixin.client;

import java.util.ArrayList;
import java.util.List;

import elvifen.mixin.AbstractContainerMenuInvoker;
import elvifen.util.CreativeSlotUtil;
import elvifen.util.JuxtTrashSlot;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_3532;
import net.minecraft.class_481;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Extends the creative item grid to 19 columns x 4 visible rows (76 slots).
 */
@Environment(EnvType.CLIENT)
@Mixin(class_481.class_483.class)
public class CreativeItemPickerMenuMixin {

    @Unique
    private static final int GRID_COLUMNS = 19;
    @Unique
    private static final int GRID_ROWS = 4;
    /**
     * 19 columns times 4 rows, the number of slots that scrollTo refills.
     */
    @Unique
    private static final int GRID_SLOTS = 76;

    /**
     * The item list that every scroll hook reads; its size sets the row count.
     */
    @Shadow
    @Final
    private class_2371<class_1799> field_2897;

    @Inject(method = "<init>(Lnet/minecraft/world/entity/player/Player;)V", at = @At("TAIL"))
    private void elvifen$addExtraCreativeSlots(class_1657 player, CallbackInfo ci) {
        // Extend items list to GRID_SLOTS if needed
        while (this.field_2897.size() < GRID_SLOTS) {
            // Padding with class_1799.field_8037 makes an item list shorter than the grid still
            // fill exactly 4 rows: 76 / 19 = 4, so maxRow stays 0.
            this.field_2897.add(class_1799.field_8037);
        }

        class_1703 menu = (class_1703)(Object)this;

        // Check how many grid-style creative slots already exist
        int existingGridSlots = 0;
        // Counting the custom slots already present means only the missing ones are added, so no
        // slot index is created twice.
        for (class_1735 slot : menu.field_7761) {
            if (CreativeSlotUtil.isCustomCreativeSlot(slot)) {
                existingGridSlots++;
            }
        }

        // Add missing slots only up to 95 total.
        int needed = 95 - existingGridSlots;
        // needed is zero or less once 95 or more custom slots already exist.
        if (needed <= 0) {
            return;
        }

        class_1277 container = CreativeSlotUtil.getCreativeContainer();
        // With no creative container no slots are added, though the item list has already been
        // padded.
        if (container == null) {
            return;
        }

        // Slots beyond the visible grid are placed off-screen.
        AbstractContainerMenuInvoker invoker = (AbstractContainerMenuInvoker)this;
        for (int i = 0; i < needed; i++) {
            // Numbering continues after the existing slots; from zero existing slots the indices
            // run 0 to 94, and 76 to 94 count as overflow.
            int slotIndex = existingGridSlots + i;
            boolean overflow = slotIndex >= GRID_SLOTS;
            // Every slot gets x 0; slots inside the grid get y 0 and overflow slots get y -2000.
            class_1735 slot = CreativeSlotUtil.createCustomCreativeSlot(
                container, slotIndex,
                0,
                overflow ? -2000 : 0
            );
            // A null result is skipped, so fewer than 95 slots may exist afterwards.
            if (slot != null) {
                invoker.elvifen$addSlot(slot);
            }
        }
    }

    /**
     * Block drag distribution into bin slots in creative mode.
     */
    @Inject(method = "canDragTo(Lnet/minecraft/world/inventory/Slot;)Z", at = @At("HEAD"), cancellable = true)
    private void elvifen$noDragIntoBin(class_1735 slot, CallbackInfoReturnable<Boolean> cir) {
        // Unwrap slot wrappers before checking for a bin slot.
        class_1735 target = CreativeSlotUtil.isSlotWrapper(slot) ? CreativeSlotUtil.getSlotWrapperTarget(slot) : slot;
        // Only bin slots are refused here; for any other slot the original canDragTo decides.
        if (target instanceof JuxtTrashSlot) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "calculateRowCount()I", at = @At("HEAD"), cancellable = true)
    private void elvifen$calculateRowCount(CallbackInfoReturnable<Integer> cir) {
        // This is a ceiling division: 100 items give (100 + 18) / 19 = 6 rows.
        int rowCount = (this.field_2897.size() + GRID_COLUMNS - 1) / GRID_COLUMNS;
        // The result is the number of rows beyond the 4 in view, never below 0; with 6 rows that
        // is 2.
        cir.setReturnValue(Math.max(0, rowCount - GRID_ROWS));
    }

    @Inject(method = "getRowIndexForScroll(F)I", at = @At("HEAD"), cancellable = true)
    private void elvifen$getRowIndexForScroll(float scroll, CallbackInfoReturnable<Integer> cir) {
        int rowCount = (this.field_2897.size() + GRID_COLUMNS - 1) / GRID_COLUMNS;
        int maxRow = Math.max(0, rowCount - GRID_ROWS);
        // The scroll fraction is scaled to a row and rounded half up: a scroll of 0.7 with maxRow
        // 2 gives (int)(1.4 + 0.5) = 1. The result is passed to method_15340 with bounds 0 and
        // maxRow.
        int rowIndex = class_3532.method_15340((int)(scroll * maxRow + 0.5f), 0, maxRow);
        cir.setReturnValue(rowIndex);
    }

    @Inject(method = "getScrollForRowIndex(I)F", at = @At("HEAD"), cancellable = true)
    private void elvifen$getScrollForRowIndex(int rowIndex, CallbackInfoReturnable<Float> cir) {
        int rowCount = (this.field_2897.size() + GRID_COLUMNS - 1) / GRID_COLUMNS;
        int maxRow = Math.max(0, rowCount - GRID_ROWS);
        // Testing maxRow for 0 avoids dividing by zero; otherwise row 1 of maxRow 2 gives a scroll
        // of 0.5.
        float scroll = maxRow == 0 ? 0.0f : class_3532.method_15363((float)rowIndex / maxRow, 0.0f, 1.0f);
        cir.setReturnValue(scroll);
    }

    /**
     * Runs after the original scrollTo, so the item mapping set here is the one that remains.
     */
    @Inject(method = "scrollTo(F)V", at = @At("TAIL"))
    private void elvifen$scrollTo(float scroll, CallbackInfo ci) {
        class_1703 menu = (class_1703)(Object)this;
        List<class_1735> slots = menu.field_7761;

        int rowCount = (this.field_2897.size() + GRID_COLUMNS - 1) / GRID_COLUMNS;
        int maxRow = Math.max(0, rowCount - GRID_ROWS);
        // This uses the same formula as getRowIndexForScroll, so the rows shown match the
        // scrollbar's row.
        int rowIndex = class_3532.method_15340((int)(scroll * maxRow + 0.5f), 0, maxRow);
        // Row 1 starts at item 19.
        int startIndex = rowIndex * GRID_COLUMNS;

        // Rebuild the mapping every scroll.
        // Collect grid creative slots in creation order.
        List<class_1735> gridSlots = new ArrayList<>();
        // Slots are gathered in the menu's slot order, which is the order they were added in the
        // constructor.
        for (class_1735 slot : slots) {
            if (CreativeSlotUtil.isCustomCreativeSlot(slot)) {
                gridSlots.add(slot);
            }
        }

        // Fill only the visible grid slots.
        int limit = Math.min(GRID_SLOTS, gridSlots.size());
        // Only the first 76 custom slots are refilled; the overflow slots keep whatever they
        // already hold.
        for (int slotIndex = 0; slotIndex < limit; slotIndex++) {
            int itemIndex = startIndex + slotIndex;
            class_1735 slot = gridSlots.get(slotIndex);
            // Positions past the end of the item list get the empty stack class_1799.field_8037.
            if (itemIndex >= 0 && itemIndex < this.field_2897.size()) {
                slot.method_7673(this.field_2897.get(itemIndex));
            } else {
                slot.method_7673(class_1799.field_8037);
            }
        }
    }
}
