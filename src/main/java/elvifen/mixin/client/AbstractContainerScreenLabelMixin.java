/*
 * Cancels renderLabels at its head on every class_465 screen, so the original label drawing never
 * runs for any subclass.
 */
package elvifen.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public class AbstractContainerScreenLabelMixin {
    @Inject(method = "renderLabels", at = @At("HEAD"), cancellable = true)
    private void elvifen$hideVanillaLabels(class_332 guiGraphics, int mouseX, int mouseY, CallbackInfo ci) {
        // Cancelling at HEAD skips the whole method body.
        ci.cancel();
    }
}
