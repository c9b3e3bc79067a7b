/*
 * Stops the overlay's render method at its start whenever field_1755 of the shadowed field_2079 is
 * a CustomPauseScreen, so none of the overlay is drawn over that screen. For any other value, the
 * original render runs unchanged.
 */
package elvifen.mixin.client;

import elvifen.screen.CustomPauseScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_340;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_340.class)
public class DebugScreenOverlayMixin {
    @Shadow
    @Final
    private class_310 field_2079;

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void elvifen$hideOverPause(class_332 guiGraphics, CallbackInfo ci) {
        // instanceof is false for null, so the overlay still renders when field_1755 holds no
        // screen.
        if (field_2079.field_1755 instanceof CustomPauseScreen) {
            ci.cancel();
        }
    }
}
