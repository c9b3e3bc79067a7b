/*
 * Forces the row width of certain selection lists to 450 and replaces the list's own computation.
 */
package elvifen.mixin.client;

import elvifen.screen.CustomSettingsScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_350;
import net.minecraft.class_353;
import net.minecraft.class_5235;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin({class_350.class, class_353.class})
public class AbstractSelectionListMixin {
    // HEAD with cancellable lets setReturnValue skip the original method body.
    @Inject(method = "getRowWidth", at = @At("HEAD"), cancellable = true)
    private void elvifen$adjustGameRulesRowWidth(CallbackInfoReturnable<Integer> cir) {
        // Applies to every class_5235.class_5241 list. A class_353 list gets it only while
        // class_310.method_1551().field_1755 is a CustomSettingsScreen; all other lists keep their
        // normal width.
        if ((Object) this instanceof class_5235.class_5241
                || (Object) this instanceof class_353 && class_310.method_1551().field_1755 instanceof CustomSettingsScreen) {
            cir.setReturnValue(450);
        }
    }
}
