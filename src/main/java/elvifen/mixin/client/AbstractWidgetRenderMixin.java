/*
 * Nudges widgets vertically on hover and press, easing toward -1 pixel when hovered and +1 when
 * pressed. This applies to class_4264 widgets, except class_512 ones. The recipe book toggle
 * button identified by CustomInventoryRecipeBook is not rendered at all. The head hook pushes a
 * translated matrix only when the offset is nonzero and records that in a flag. The return hook
 * pops only when that flag is set, keeping pushes and pops paired. Motion state is kept per widget
 * instance.
 */
package elvifen.mixin.client;

import elvifen.util.CustomInventoryRecipeBook;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(net.minecraft.class_339.class)
public class AbstractWidgetRenderMixin {
    @Unique private boolean elvifen$motionPushed;
    @Unique private float elvifen$motionY;
    /**
     * Timestamp of the previous frame. A value of 0 means the widget has not rendered yet, so the
     * first step assumes 16 ms.
     */
    @Unique private long elvifen$motionNs;
    @Unique private static final float ELVIFEN$MOTION_RATE = 25f;
    @Inject(method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V", at = @At("HEAD"), cancellable = true)
    private void elvifen$preRender(class_332 guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        net.minecraft.class_339 widget = (net.minecraft.class_339) (Object) this;
        if (CustomInventoryRecipeBook.isToggleButton(widget)) {
            ci.cancel();
            return;
        }
        if (!(widget instanceof net.minecraft.class_4264)) {
            return;
        }
        // Skip recipe book tab buttons
        if (widget instanceof net.minecraft.class_512) {
            return;
        }
        boolean hovered = widget.field_22763 && widget.method_49606();
        boolean pressed = hovered && class_310.method_1551().field_1729.method_1608();
        float target = pressed ? 1f : hovered ? -1f : 0f;
        long now = System.nanoTime();
        // The frame time is capped at 0.1 s. From 0.04 s up, dt * 25 reaches 1 and the offset
        // jumps straight to its target.
        float dt = elvifen$motionNs == 0L ? 0.016f : Math.min(0.1f, (now - elvifen$motionNs) / 1_000_000_000f);
        elvifen$motionNs = now;
        // Example: at 16 ms the factor is 0.4, so moving from 0 toward -1 gives -0.4, then -0.64.
        elvifen$motionY += (target - elvifen$motionY) * Math.min(1f, dt * ELVIFEN$MOTION_RATE); // exponential motion
        // Snapping to the target lets a resting widget reach exactly 0 and skip the matrix push.
        if (Math.abs(elvifen$motionY - target) < 0.01f) elvifen$motionY = target;
        if (elvifen$motionY == 0f) return;
        guiGraphics.method_51448().pushMatrix();
        // A positive y moves the widget down, so pressed widgets sink and hovered ones rise.
        guiGraphics.method_51448().translate(0, elvifen$motionY);
        elvifen$motionPushed = true;
    }

    @Inject(method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V", at = @At("RETURN"))
    private void elvifen$postRender(class_332 guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (elvifen$motionPushed) {
            guiGraphics.method_51448().popMatrix();
            elvifen$motionPushed = false;
        }
    }
}
