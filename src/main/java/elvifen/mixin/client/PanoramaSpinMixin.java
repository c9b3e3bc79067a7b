/*
 * Changes the panorama renderer by running its stored spin angle through PanoramaAlign.spinFor at
 * the start of every render. It also swaps render's 10.0F constant for PanoramaAlign.pitchFor's
 * result.
 */
package elvifen.mixin.client;

import elvifen.util.PanoramaAlign;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_766;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_766.class)
public class PanoramaSpinMixin {
    @Shadow private float field_40510; // current spin angle

    @Inject(method = "render", at = @At("HEAD"))
    private void elvifen$alignSpin(CallbackInfo ci) {
        // Writes the aligned value back into the field itself, so whatever render does to the
        // angle afterward starts from it.
        field_40510 = PanoramaAlign.spinFor(field_40510);
    }

    /**
     * With no ordinal given, every 10.0F float constant in render is replaced, not only the first.
     */
    @ModifyConstant(method = "render", constant = @Constant(floatValue = 10.0F))
    private float elvifen$alignPitch(float pitchDegrees) {
        return PanoramaAlign.pitchFor(pitchDegrees);
    }
}
