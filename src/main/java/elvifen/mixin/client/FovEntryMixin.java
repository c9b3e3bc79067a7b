/*
 * Replaces the result of getFov with PanoramaAlign.entryFov applied to the value getFov was about
 * to return, so the helper decides the final field of view.
 */
package elvifen.mixin.client;

import elvifen.util.PanoramaAlign;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public class FovEntryMixin {

    @Inject(method = "getFov", at = @At("RETURN"), cancellable = true)
    private void elvifen$entryFov(class_4184 camera, float partialTick, boolean useFovSetting, CallbackInfoReturnable<Float> cir) {
        // This runs at every return in getFov, and the original computation still happens first.
        cir.setReturnValue(PanoramaAlign.entryFov(cir.getReturnValueF()));
    }
}
