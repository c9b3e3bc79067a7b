/*
 * Wraps each renderSlot call on a class_465 screen. When CreativePickerScroll reports its clip
 * active, the screen is a class_481 and the slot is a custom creative slot, the HEAD hook calls
 * method_44379 with the picker's rectangle. The TAIL hook undoes that with method_44380. A flag
 * links the two hooks so that only clipped slots are undone.
 */
package elvifen.mixin.client;

import elvifen.util.CreativePickerScroll;
import elvifen.util.CreativeSlotUtil;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1735;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_481;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public class AbstractContainerScreenSlotClipMixin {

    /**
     * Set only when the HEAD hook applied a clip. It is cleared at TAIL so the next slot starts
     * unclipped.
     */
    @Unique
    private boolean elvifen$slotClipped;

    @Inject(method = "renderSlot", at = @At("HEAD"))
    private void elvifen$clipPickerSlot(class_332 guiGraphics, class_1735 slot, CallbackInfo ci) {
        if (!CreativePickerScroll.isClipActive()) {
            return;
        }
        if (!((Object) this instanceof class_481)) {
            return;
        }
        if (!CreativeSlotUtil.isCustomCreativeSlot(slot)) {
            return;
        }
        AbstractContainerScreenAccessor accessor = (AbstractContainerScreenAccessor) this;
        int leftPos = accessor.elvifen$getLeftPos();
        int topPos = accessor.elvifen$getTopPos();
        // The picker bounds are shifted by leftPos and topPos, so they become relative to the
        // screen's corner. A left() of 120 with leftPos 100 gives 20.
        guiGraphics.method_44379(
                CreativePickerScroll.left() - leftPos, CreativePickerScroll.top() - topPos,
                CreativePickerScroll.right() - leftPos, CreativePickerScroll.bottom() - topPos
        );
        elvifen$slotClipped = true;
    }

    @Inject(method = "renderSlot", at = @At("TAIL"))
    private void elvifen$unclipPickerSlot(class_332 guiGraphics, class_1735 slot, CallbackInfo ci) {
        // Skipping this when nothing was clipped keeps calls to method_44380 matched one-to-one
        // with calls to method_44379.
        if (elvifen$slotClipped) {
            guiGraphics.method_44380();
            elvifen$slotClipped = false;
        }
    }
}
