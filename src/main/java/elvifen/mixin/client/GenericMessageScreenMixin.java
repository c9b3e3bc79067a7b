/*
 * After init, sets field_22764 to false on the screen's field_49496, but only while
 * PanoramaAlign.isArmed() is true.
 */
package elvifen.mixin.client;

import elvifen.util.PanoramaAlign;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_424;
import net.minecraft.class_8019;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_424.class)
public class GenericMessageScreenMixin {

    @Shadow
    private class_8019 field_49496;

    @Inject(method = "init", at = @At("TAIL"))
    private void elvifen$hideMessage(CallbackInfo ci) {
        // The check runs once per init, so a screen initialized while unarmed keeps the flag
        // unchanged until its next init.
        if (this.field_49496 != null && PanoramaAlign.isArmed()) {
            this.field_49496.field_22764 = false;
        }
    }
}
