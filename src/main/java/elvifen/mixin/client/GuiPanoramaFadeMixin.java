package elvifen.mixin.client;

import elvifen.util.PanoramaAlign;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Paints a fading overlay over the GUI while the panorama arrives at its
 * resting position, so the first frames come in under a veil rather than
 * hard-cut.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class GuiPanoramaFadeMixin {

    @Inject(
        method = "render",
        at = @At("HEAD")
    )
    private void elvifen$entryFade(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci) {
        // Check arrival here so detection never lags by a frame.
        PanoramaAlign.checkArrival(class_310.method_1551());
        int dim = PanoramaAlign.entryDim();
        if (dim == 0) return;
        // Suppress the tint while drawing the overlay so it isn't tinted itself.
        PanoramaAlign.suppressTint(true);
        guiGraphics.method_25294(0, 0, guiGraphics.method_51421(), guiGraphics.method_51443(), dim);
        PanoramaAlign.suppressTint(false);
    }
}
