package elvifen.mixin.client;

import elvifen.screen.CustomSettingsScreen;
import elvifen.util.StagingManager;
import elvifen.widget.OptionDropdownWidget;
import elvifen.widget.SodiumOptionDropdownWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_310;
import net.minecraft.class_4069;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Intercepts mouse clicks and key presses for the expanded dropdown overlay.
 * <p>
 * When a dropdown is expanded, its options list renders outside the bounds
 * of the parent widget. Hooking the container event handler at the top of
 * the dispatch chain gives the overlay the first chance at every click
 * while it's open.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_4069.class)
public interface ContainerEventHandlerDropdownMixin {

    /**
     * Runs before the click is dispatched to any child, so an open overlay sees every click first.
     */
    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void elvifen$dropdownMouseClicked(class_11909 mouseButtonEvent,
                                                   boolean doubleClick,
                                                   CallbackInfoReturnable<Boolean> cir) {
        // This interface is mixed into every container event handler; only the screen currently
        // shown handles the overlay.
        if (!((Object) this instanceof class_437 screen)) return;
        // Only the screen currently shown handles the overlay.
        if (class_310.method_1551().field_1755 != screen) return;
        if (!shouldApply()) return;

        // The modded settings bodies translate raw mouse coordinates before
        // dispatching a click, so overlay hit-testing must use the same local
        // content-body coordinates as option widgets and preferences.
        int offsetY = (Object) this instanceof CustomSettingsScreen settings
            ? settings.elvifenContentTop() : 0;
        double clickX = mouseButtonEvent.comp_4798();
        // Only Y is shifted into content-body coordinates; X is used as given.
        double clickY = mouseButtonEvent.comp_4799() - offsetY;

        // Route to the expanded option dropdown first.
        OptionDropdownWidget<?> expanded = OptionDropdownWidget.getExpandedDropdown();
        if (expanded != null && expanded.isExpanded()) {
            // Overlay clicks run in staging context. The previous flag is restored in finally even
            // if the click throws.
            boolean wasStaging = StagingManager.isStagingContext();
            StagingManager.setStagingContext(true);
            try {
                expanded.clickOverlayAt(clickX, clickY);
            } finally {
                StagingManager.setStagingContext(wasStaging);
            }
            // The click is consumed while a dropdown is open, even when it lands outside the
            // overlay, so nothing beneath receives it.
            cir.setReturnValue(true);
            return;
        }

        // Then Sodium's.
        SodiumOptionDropdownWidget<?> sodiumExpanded = SodiumOptionDropdownWidget.getExpandedDropdown();
        if (sodiumExpanded != null && sodiumExpanded.isExpanded()) {
            boolean wasStaging = StagingManager.isStagingContext();
            StagingManager.setStagingContext(true);
            try {
                sodiumExpanded.clickOverlayAt(clickX, clickY);
            } finally {
                StagingManager.setStagingContext(wasStaging);
            }
            // The vanilla-style dropdown takes precedence; this is reached only when none of those
            // is expanded.
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
    private void elvifen$dropdownKeyPressed(class_11908 keyEvent,
                                                 CallbackInfoReturnable<Boolean> cir) {
        // Only Escape is intercepted; every other key passes through.
        if (!shouldApply()) return;
        // Escape collapses the dropdown instead of closing the screen.
        if (keyEvent.comp_4795() != GLFW.GLFW_KEY_ESCAPE) return;

        OptionDropdownWidget<?> expanded = OptionDropdownWidget.getExpandedDropdown();
        // Collapses one dropdown per press, checking the option dropdown before the Sodium one.
        if (expanded != null && expanded.isExpanded()) {
            expanded.collapse();
            cir.setReturnValue(true);
            return;
        }
        SodiumOptionDropdownWidget<?> sodiumExpanded = SodiumOptionDropdownWidget.getExpandedDropdown();
        if (sodiumExpanded != null && sodiumExpanded.isExpanded()) {
            sodiumExpanded.collapse();
            cir.setReturnValue(true);
        }
    }

    @Unique
    private boolean shouldApply() {
        return class_310.method_1551().field_1755 instanceof CustomSettingsScreen;
    }
}
