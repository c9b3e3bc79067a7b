package elvifen.mixin.client;

import elvifen.util.PanoramaAlign;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3928;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Keeps the level loading screen open while the panorama holds the handover, and reports it as
 * a pause screen while the panorama swing is running.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_3928.class)
public class LevelHandoffMixin {

    @Inject(method = "onClose", at = @At("HEAD"), cancellable = true)
    private void elvifen$holdForSwing(CallbackInfo ci) {
        if (PanoramaAlign.holdHandover()) {
            ci.cancel();
        }
    }

    @Inject(method = "isPauseScreen", at = @At("HEAD"), cancellable = true)
    private void elvifen$pauseForSwing(CallbackInfoReturnable<Boolean> cir) {
        if (PanoramaAlign.isSwinging()) {
            cir.setReturnValue(true);
        }
    }
}
