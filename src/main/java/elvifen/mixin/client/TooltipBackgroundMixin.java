/*
 * Substitutes TooltipPanel drawing for the body of the static renderTooltipBackground method of
 * class_8002.
 */
package elvifen.mixin.client;

import elvifen.util.TooltipPanel;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_8002;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_8002.class)
public class TooltipBackgroundMixin {
  @Unique
  private static void elvifen$drawPanel(class_332 guiGraphics, int x, int y, int width, int height) {
    TooltipPanel.draw(guiGraphics, x, y, width, height);
  }

  /**
   * require = 0 lets loading continue without error if no matching renderTooltipBackground exists,
   * and the injection is then simply absent. When it applies, the sprite argument is ignored and
   * the original drawing is cancelled, so every call draws the same panel.
   */
  @Inject(
      method = "renderTooltipBackground",
      at = @At("HEAD"),
      cancellable = true,
      require = 0
  )
  private static void elvifen$customTooltipBackground(
      class_332 guiGraphics,
      int x,
      int y,
      int width,
      int height,
      class_2960 sprite,
      CallbackInfo ci
  ) {
    elvifen$drawPanel(guiGraphics, x, y, width, height);
    ci.cancel();
  }
}
