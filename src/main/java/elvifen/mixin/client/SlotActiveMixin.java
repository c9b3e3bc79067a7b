/*
 * Forces one slot to report itself active while a class_481 is the current screen.
 */
package elvifen.mixin.client;

import elvifen.util.CreativeSlotUtil;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1735;
import net.minecraft.class_310;
import net.minecraft.class_481;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_1735.class)
public class SlotActiveMixin {

  @Inject(method = "isActive()Z", at = @At("HEAD"), cancellable = true)
  private void elvifen$forceDestroySlotActive(CallbackInfoReturnable<Boolean> cir) {

    // Any other current screen, or none, leaves isActive to its original logic.
    if (!(class_310.method_1551().field_1755 instanceof class_481 screen)) {
      return;
    }

    class_1735 destroySlot = CreativeSlotUtil.getDestroyItemSlot(screen);
    // Identity comparison: only the exact slot object returned by CreativeSlotUtil matches, and
    // setReturnValue cancels the original method. A null result matches no slot, so every slot
    // then keeps its normal answer.
    if ((Object) this == destroySlot) {
      cir.setReturnValue(true);
    }
  }
}
