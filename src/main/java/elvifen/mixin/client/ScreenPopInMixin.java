/*
 * Animates each opened screen for 100 ms. While the screen is young, content drawn after its
 * background is shifted down by up to 8 px, easing to rest, and a black veil fades out over it.
 * added records the open time, or 0 when Ui.consumeSkipPopIn asks to skip. The renderBackground
 * tail pushes a translated matrix and sets elvifen$popPushed. The render pass head clears that
 * flag, and its return pops the matrix and draws the veil, so push and pop pair up within one
 * pass.
 */
package elvifen.mixin.client;

import elvifen.compat.Ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_437.class)
public class ScreenPopInMixin {

    @Unique private static final long ELVIFEN$POP_IN_MS = 100L;
    @Unique private static final float ELVIFEN$POP_IN_SLIDE_PX = 8f;
    @Unique private static final float ELVIFEN$POP_IN_FADE_ALPHA = 0.35f;

    @Unique private long elvifen$openedAt;
    @Unique private boolean elvifen$popPushed;

    @Inject(method = "added", at = @At("HEAD"))
    private void elvifen$markOpened(CallbackInfo ci) {
        // 0 doubles as "no animation", which elvifen$tryPushPopIn checks first.
        this.elvifen$openedAt = Ui.consumeSkipPopIn() ? 0L : class_156.method_658();
    }

    @Inject(method = "renderBackground", at = @At("TAIL"))
    private void elvifen$pushPopIn(class_332 g, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        elvifen$tryPushPopIn(g);
    }

    @Unique
    private static final String ELVIFEN$RENDER_PASS = "renderWithTooltipAndSubtitles";

    @Unique
    private void elvifen$tryPushPopIn(class_332 g) {
        // popPushed stops a second background draw in the same pass from pushing twice.
        if (this.elvifen$openedAt == 0L || this.elvifen$popPushed) return;
        // Screens of type class_408 are never animated.
        if ((Object) this instanceof class_408) return;

        long age = class_156.method_658() - this.elvifen$openedAt;
        if (age >= ELVIFEN$POP_IN_MS) return;
        float t = age / (float) ELVIFEN$POP_IN_MS;
        // Quadratic ease-out; e.g. at 50 ms, t = 0.5, eased = 0.75, slide = 0.25 * 8 = 2 px.
        float eased = 1f - (1f - t) * (1f - t);
        float slide = (1f - eased) * ELVIFEN$POP_IN_SLIDE_PX;
        g.method_51448().pushMatrix();
        g.method_51448().translate(0, slide);
        this.elvifen$popPushed = true;
    }

    @Inject(method = ELVIFEN$RENDER_PASS, at = @At("HEAD"))
    private void elvifen$startPopInPass(class_332 g, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // Cleared at pass start so each pass decides afresh whether to push.
        this.elvifen$popPushed = false;
    }

    @Inject(method = ELVIFEN$RENDER_PASS, at = @At("RETURN"))
    private void elvifen$popPopIn(class_332 g, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (!this.elvifen$popPushed) return;
        g.method_51448().popMatrix();
        this.elvifen$popPushed = false;
        long age = class_156.method_658() - this.elvifen$openedAt;
        if (age < ELVIFEN$POP_IN_MS) {
            float t = age / (float) ELVIFEN$POP_IN_MS;
            float eased = 1f - (1f - t) * (1f - t);
            // The veil follows the same curve; e.g. at 50 ms, 0.25 * 0.35 * 255 gives alpha 22,
            // drawn black over the whole screen.
            int alpha = (int) ((1f - eased) * ELVIFEN$POP_IN_FADE_ALPHA * 0xFF);
            if (alpha > 0) {
                g.method_25294(0, 0, g.method_51421(), g.method_51443(), alpha << 24);
            }
        }
    }
}
