/*
 * Stops Iris's GuiUtil.drawPanel from drawing whenever CustomSettingsScreen reports that it is
 * suppressing child backgrounds, by cancelling the call at its head before anything is drawn.
 */
package elvifen.mixin.client;

import elvifen.screen.CustomSettingsScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Pseudo
@Mixin(targets = "net.irisshaders.iris.gui.GuiUtil", remap = false)
public class IrisGuiUtilMixin {
	@Inject(method = "drawPanel", at = @At("HEAD"), cancellable = true)
	private static void elvifen$suppressPanel(class_332 guiGraphics, int x, int y, int width, int height, CallbackInfo ci) {
		// Checked on every call, so panels draw normally again as soon as suppression is switched
		// off.
		if (CustomSettingsScreen.isSuppressingChildBackground()) {
			ci.cancel();
		}
	}
}
