/*
 * Takes over class_442 initialisation so that the mod's own screens are shown instead.
 */
package elvifen.mixin.client;

import elvifen.compat.Ui;
import elvifen.screen.CustomTitleScreen;
import elvifen.screen.IntroScreen;
import elvifen.util.SmokeTest;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_442.class)
public class TitleScreenMixin {
  /**
   * Static, so it flips once per game process. The first init shows IntroScreen with a factory for
   * CustomTitleScreen, and every later init goes straight to CustomTitleScreen.
   */
  private static boolean elvifen$firstTitle = true;

  @Inject(method = "init", at = @At("HEAD"), cancellable = true)
  private void replaceScreen(CallbackInfo ci) {
    // Called on every init, before either branch. Both branches cancel the original init.
    SmokeTest.runOnce();
    if (elvifen$firstTitle) {
      elvifen$firstTitle = false;
      Ui.show(new IntroScreen(CustomTitleScreen::new));
      ci.cancel();
      return;
    }

    Ui.show(new CustomTitleScreen());
    ci.cancel();
  }
}
