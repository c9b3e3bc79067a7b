/*
 * Swaps the multiplayer screen for CustomSelectWorldScreen on its servers tab each time init
 * finishes, passing the shadowed field_3049 as the new screen's first argument.
 */
package elvifen.mixin.client;

import elvifen.compat.Ui;
import elvifen.screen.CustomSelectWorldScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_500;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_500.class)
public class JoinMultiplayerScreenMixin {
	@Shadow
	@Final
	private class_437 field_3049;

	@Inject(method = "init", at = @At("TAIL"))
	private void elvifen$replaceScreen(CallbackInfo ci) {
		class_310 minecraft = class_310.method_1551();
		Ui.show(elvifen$serversScreen());
		// The queued task runs later on the client thread and shows the replacement again only if
		// this screen is current at that point, so it leaves alone any other screen opened in
		// between.
		minecraft.execute(() -> {
			if (Ui.current() == (Object) this) {
				Ui.show(elvifen$serversScreen());
			}
		});
	}

	private class_437 elvifen$serversScreen() {
		return new CustomSelectWorldScreen(this.field_3049, CustomSelectWorldScreen.TAB_SERVERS);
	}
}
