/*
 * Replaces the class_495 background drawing with a variant texture drawn at half size and centred.
 * Each renderBg call recomputes the image size and position, stores them through
 * AbstractContainerScreenAccessor, draws the texture under a scaled matrix and then cancels, so
 * the original body never runs.
 */
package elvifen.mixin.client;

import elvifen.compat.Draw;
import elvifen.util.ShulkerBoxVariant;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_495;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_495.class)
public class ShulkerBoxScreenMixin {
  /**
   * Source texture size in pixels. BG_SCALE halves it on screen, so 424x472 becomes 212x236.
   */
  private static final int BG_WIDTH = 424;
  private static final int BG_HEIGHT = 472;
  private static final float BG_SCALE = 0.5f;

  @Inject(method = "renderBg(Lnet/minecraft/client/gui/GuiGraphics;FII)V", at = @At("HEAD"), cancellable = true)
  private void elvifen$renderCustomBackground(class_332 guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
    class_495 screen = (class_495) (Object) this;
    AbstractContainerScreenAccessor container = (AbstractContainerScreenAccessor) this;

    int scaledWidth = Math.round(BG_WIDTH * BG_SCALE);
    int scaledHeight = Math.round(BG_HEIGHT * BG_SCALE);

    // Centres the scaled panel. With field_22789 at 640, left is (640 - 212) / 2 = 214, and
    // integer division drops an odd half pixel.
    int newLeftPos = (screen.field_22789 - scaledWidth) / 2;
    int newTopPos = (screen.field_22790 - scaledHeight) / 2;

    container.elvifen$setImageWidth(scaledWidth);
    container.elvifen$setImageHeight(scaledHeight);
    container.elvifen$setLeftPos(newLeftPos);
    container.elvifen$setTopPos(newTopPos);

    // The file name comes from ShulkerBoxVariant.current() on every frame, so a change of variant
    // shows on the next render.
    class_2960 background = class_2960.method_60654("elvifen:textures/gui/container/shulker/" + ShulkerBoxVariant.current() + ".png");

    // Translating and then scaling lets the texture be drawn at 0,0 at its full pixel size while
    // it lands at the computed offset at half size. popMatrix must follow so that later drawing is
    // not scaled.
    guiGraphics.method_51448().pushMatrix();
    guiGraphics.method_51448().translate(newLeftPos, newTopPos);
    guiGraphics.method_51448().scale(BG_SCALE, BG_SCALE);

    // IMPORTANT: pass real png size (424x472) and actual texture size (424x472)
    Draw.tex(guiGraphics, background, 0, 0, 0, 0, BG_WIDTH, BG_HEIGHT, BG_WIDTH, BG_HEIGHT);

    guiGraphics.method_51448().popMatrix();
    // Cancelling at HEAD skips the original background entirely, including its own sizing.
    ci.cancel();
  }
}
