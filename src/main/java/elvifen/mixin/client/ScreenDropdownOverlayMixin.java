/*
 * Draws whichever OptionDropdownWidget and SodiumOptionDropdownWidget is expanded on top of the
 * current screen, after that screen's own rendering. Drawing is shifted down by the content top of
 * a CustomSettingsScreen, and StagingManager's staging context is switched on while it runs. Both
 * the matrix stack and the staging flag are restored afterwards, even if drawing throws.
 */
package elvifen.mixin.client;

import elvifen.screen.CustomSettingsScreen;
import elvifen.util.StagingManager;
import elvifen.widget.OptionDropdownWidget;
import elvifen.widget.SodiumOptionDropdownWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Renders the expanded option dropdown and Sodium option dropdown overlays at
 * the tail of {@link class_437#render} for the current screen, offset by the
 * content top of a {@link CustomSettingsScreen}.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_437.class)
public class ScreenDropdownOverlayMixin {

    @Inject(method = "render", at = @At("TAIL"))
    private void elvifen$renderDropdownOverlay(class_332 graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // Any other screen that renders through this method is skipped, so only the screen held in
        // field_1755 draws the overlay.
        if ((Object) this != class_310.method_1551().field_1755) return;
        if (!shouldApply()) return;

        int topInset = (Object) this instanceof CustomSettingsScreen s ? s.elvifenContentTop() : 0;

        // The earlier flag is saved and then restored in the finally block, so a caller already in
        // staging context keeps it.
        boolean previousContext = StagingManager.isStagingContext();
        StagingManager.setStagingContext(true);

        graphics.method_51448().pushMatrix();
        try {
            graphics.method_51448().translate(0, topInset);

            OptionDropdownWidget<?> openDropdown = OptionDropdownWidget.getExpandedDropdown();
            // The mouse y is shifted by the same inset as the matrix. With topInset 20 and mouseY
            // 100, the overlay sees 80, which matches where it is drawn.
            if (openDropdown != null) openDropdown.renderDropdownOverlay(graphics, mouseX, mouseY - topInset);

            SodiumOptionDropdownWidget<?> openSodiumDropdown = SodiumOptionDropdownWidget.getExpandedDropdown();
            if (openSodiumDropdown != null) openSodiumDropdown.renderDropdownOverlay(graphics, mouseX, mouseY - topInset);
        } finally {
            graphics.method_51448().popMatrix();
            StagingManager.setStagingContext(previousContext);
        }
    }

    private boolean shouldApply() {
        return true;
    }
}
