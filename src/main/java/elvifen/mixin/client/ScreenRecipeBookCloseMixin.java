/*
 * Resets the custom recipe book scroll whenever a class_437 instance is removed, but only when
 * that instance is also a class_10260.
 */
package elvifen.mixin.client;

import elvifen.util.CustomInventoryRecipeBook;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10260;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_437.class)
public class ScreenRecipeBookCloseMixin {
  /**
   * Runs at TAIL, so the reset comes after the original removed logic has finished, and any other
   * class_437 instance leaves the scroll as it was.
   */
  @Inject(method = "removed", at = @At("TAIL"))
  private void elvifen$resetRecipeScrollOnClose(CallbackInfo ci) {
    if ((Object) this instanceof class_10260) {
      CustomInventoryRecipeBook.resetScroll();
    }
  }
}
