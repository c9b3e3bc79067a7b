/*
 * Option values are routed through StagingManager while a staging context is active. Each set call
 * is recorded as staged and then cancelled, so the option keeps its real value. Each get call
 * returns the staged value first whenever one exists.
 */
package elvifen.mixin.client;

import elvifen.util.StagingManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_7172;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_7172.class)
public abstract class OptionInstanceStagingMixin<T> {

    @Inject(method = "set", at = @At("HEAD"), cancellable = true)
    private void elvifen$onSet(T value, CallbackInfo ci) {
        // While applying, set runs normally, so staged values can be written for real.
        if (StagingManager.isStagingContext() && !StagingManager.isApplying()) {
            @SuppressWarnings("unchecked")
            class_7172<T> opt = (class_7172<T>) (Object) this;
            StagingManager.stageVanilla(opt, value);
            ci.cancel();
        }
    }

    @Inject(method = "get", at = @At("HEAD"), cancellable = true)
    private void elvifen$onGet(CallbackInfoReturnable<T> cir) {
        // Unlike set, this check ignores isApplying, so a staged value still hides the real one
        // until hasVanillaStaged reports false.
        if (StagingManager.isStagingContext() && StagingManager.hasVanillaStaged((class_7172<?>) (Object) this)) {
            //noinspection unchecked
            T staged = (T) StagingManager.getVanillaStaged((class_7172<?>) (Object) this);
            cir.setReturnValue(staged);
        }
    }
}
