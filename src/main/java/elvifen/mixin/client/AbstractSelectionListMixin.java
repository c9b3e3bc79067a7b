package elvifen.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_350;
import net.minecraft.class_5235;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_350.class)
public class AbstractSelectionListMixin {
    @Inject(method = "getRowWidth", at = @At("HEAD"), cancellable = true)
    private void elvifen$adjustGameRulesRowWidth(CallbackInfoReturnable<Integer> cir) {
        if ((Object) this instanceof class_5235.class_5241) {
            cir.setReturnValue(450);
        }
    }
}
