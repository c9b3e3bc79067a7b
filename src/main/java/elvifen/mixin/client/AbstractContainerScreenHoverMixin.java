/*
 * Replaces the hovered-slot lookup of class_465 screens, but only when the screen is a class_481,
 * so that overlapping slots resolve in a fixed priority. It reads the menu and screen offsets
 * through AbstractContainerScreenAccessor, turns the cursor into menu-relative coordinates, then
 * scans the menu's slot list in up to three passes with the same 16-by-16 hit box. The first hit
 * sets the return value and cancels the original method.
 */
package elvifen.mixin.client;

import elvifen.util.CreativeSlotUtil;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_310;
import net.minecraft.class_465;
import net.minecraft.class_481;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public class AbstractContainerScreenHoverMixin {
    @Inject(method = "getHoveredSlot(DD)Lnet/minecraft/world/inventory/Slot;", at = @At("HEAD"), cancellable = true)
    private void elvifen$preferSlotWrapper(double mouseX, double mouseY, CallbackInfoReturnable<class_1735> cir) {
        // Returning without setting a value lets the original lookup run unchanged for every other
        // screen type.
        if (!((Object) this instanceof class_481)) {
            return;
        }
        AbstractContainerScreenAccessor accessor = (AbstractContainerScreenAccessor) this;
        class_1703 menu = accessor.elvifen$getMenu();
        if (menu == null) {
            return;
        }
        // The player may be null, in which case the second pass is skipped.
        class_1657 player = class_310.method_1551().field_1724;
        int left = accessor.elvifen$getLeftPos();
        int top = accessor.elvifen$getTopPos();
        // Slot positions are relative to the screen's left and top, so mouse x 120 with left 100
        // gives relX 20, which hits a slot at x 16 because 16 <= 20 < 32.
        double relX = mouseX - left;
        double relY = mouseY - top;

        // Prefer wrapper slots, then player inventory slots, then any active slot under the cursor.
        for (class_1735 slot : menu.field_7761) {
            if (!CreativeSlotUtil.isSlotWrapper(slot)) {
                continue;
            }
            // The range is half-open, so a cursor exactly on the right or bottom edge belongs to
            // the neighbouring cell.
            if (relX < slot.field_7873 || relX >= slot.field_7873 + 16) {
                continue;
            }
            if (relY < slot.field_7872 || relY >= slot.field_7872 + 16) {
                continue;
            }
            cir.setReturnValue(slot);
            return;
        }
        if (player != null) {
            for (class_1735 slot : menu.field_7761) {
                // Matched by reference against the player's method_31548 value, so only slots
                // backed by that exact object qualify here.
                if (slot.field_7871 != player.method_31548()) {
                    continue;
                }
                if (relX < slot.field_7873 || relX >= slot.field_7873 + 16) {
                    continue;
                }
                if (relY < slot.field_7872 || relY >= slot.field_7872 + 16) {
                    continue;
                }
                cir.setReturnValue(slot);
                return;
            }
        }
        // The last pass accepts any slot whose method_7682 returns true.
        for (class_1735 slot : menu.field_7761) {
            if (!slot.method_7682()) {
                continue;
            }
            if (relX < slot.field_7873 || relX >= slot.field_7873 + 16) {
                continue;
            }
            if (relY < slot.field_7872 || relY >= slot.field_7872 + 16) {
                continue;
            }
            cir.setReturnValue(slot);
            return;
        }
        // Returning null rather than returning plainly keeps the original lookup from running when
        // no slot is under the cursor.
        cir.setReturnValue(null);
    }
}
