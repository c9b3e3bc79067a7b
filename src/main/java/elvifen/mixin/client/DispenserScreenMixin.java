/*
 * Replaces the background drawing of class_480 with a custom panel texture. It injects at the head
 * of renderBg and cancels the call, so the stock background is never drawn.
 */
package elvifen.mixin.client;

import elvifen.util.PanelBackground;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_480;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_480.class)
public class DispenserScreenMixin {
    private static final class_2960 BG = class_2960.method_60654("elvifen:textures/gui/container/generic_27.png");

    @Inject(method = "renderBg(Lnet/minecraft/client/gui/GuiGraphics;FII)V", at = @At("HEAD"), cancellable = true)
    private void elvifen$renderCustomBackground(class_332 guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        // The cast through Object is needed because the mixin class has no static relation to the
        // target type. The two 3s go to PanelBackground.render, which defines what they mean.
        PanelBackground.render((class_480)(Object)this, (AbstractContainerScreenAccessor)this, guiGraphics, BG, 3, 3);
        // Cancelling skips the original renderBg body, so only the custom panel is drawn.
        ci.cancel();
    }
}
