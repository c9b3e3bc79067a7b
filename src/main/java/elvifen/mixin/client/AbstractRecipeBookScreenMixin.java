/*
 * After each init of a class_10260 screen, resets CustomInventoryRecipeBook's scroll and searches
 * the screen's renderables for the recipe book toggle. It hands that widget to
 * CustomInventoryRecipeBook only while the helper is active. AbstractRecipeBookScreenAccessor
 * supplies the button position and ScreenAccessor supplies the widget list.
 */
package elvifen.mixin.client;

import java.util.List;

import elvifen.util.CustomInventoryRecipeBook;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10260;
import net.minecraft.class_339;
import net.minecraft.class_4068;
import net.minecraft.class_8029;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_10260.class)
public class AbstractRecipeBookScreenMixin {
	/**
	 * TAIL runs after init, so the widgets added during init are already in the renderables list.
	 */
	@Inject(method = "init()V", at = @At("TAIL"))
	private void elvifen$captureRecipeBookToggle(CallbackInfo ci) {
		class_10260<?> screen = (class_10260<?>) (Object) this;
		CustomInventoryRecipeBook.resetScroll();
		class_8029 pos = ((AbstractRecipeBookScreenAccessor) screen).elvifen$callGetRecipeBookButtonPosition();
		// With no button position there is nothing to match against, so no widget is captured.
		if (pos == null) {
			return;
		}
		List<class_4068> renderables = ((ScreenAccessor) screen).elvifen$getRenderables();
		for (class_4068 renderable : renderables) {
			if (!(renderable instanceof class_339 widget)) {
				continue;
			}
			// The recipe book toggle is the 20x18 widget at the button position
			if (widget.method_46426() == pos.comp_1193()
					&& widget.method_46427() == pos.comp_1194()
					&& widget.method_25368() == 20
					&& widget.method_25364() == 18) {
				if (CustomInventoryRecipeBook.isActive()) {
					CustomInventoryRecipeBook.captureToggleButton(widget);
				}
				// Stops at the first match, whether or not it was captured.
				break;
			}
		}
	}
}
