/*
 * After the screen's init and after each repositionElements, this finds the screen's own
 * class_8132 field by reflection, calls method_48991(0) on it, and moves the button whose label
 * matches class_5244.field_24334 to a fixed 94x30 box inset 16 from the bottom-right corner. The
 * init path also reruns repositionElements through ScreenAccessor. The elvifen$normalizingFooter
 * flag makes the nested repositionElements hook return at once, so the calls do not recurse.
 */
package elvifen.mixin.client;

import java.lang.reflect.Field;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_8132;
import net.minecraft.class_8134;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_8134.class)
public class ExperimentsScreenMixin {

    /**
     * True only while init's rerun of repositionElements is in flight.
     */
    @Unique
    private boolean elvifen$normalizingFooter;

    @Inject(method = "init", at = @At("TAIL"))
    private void elvifen$normalizeFooterAfterInit(CallbackInfo ci) {
        elvifen$applyBottomRightButtons(true);
    }

    @Inject(method = "repositionElements", at = @At("TAIL"))
    private void elvifen$positionBottomRightButtons(CallbackInfo ci) {
        elvifen$applyBottomRightButtons(false);
    }

    @Unique
    private void elvifen$applyBottomRightButtons(boolean rerunLayout) {
        // When this is the nested call, it does nothing and the outer call places the button
        // afterwards.
        if (elvifen$normalizingFooter) {
            return;
        }
        class_437 screen = (class_437) (Object) this;
        try {
            // Only fields declared on the runtime class itself are scanned. The first field typed
            // exactly class_8132 stops the loop even if it is null, and any reflection failure is
            // swallowed.
            for (Field field : screen.getClass().getDeclaredFields()) {
                if (field.getType() == class_8132.class) {
                    field.setAccessible(true);
                    class_8132 layout = (class_8132) field.get(screen);
                    if (layout != null) {
                        layout.method_48991(0);
                    }
                    break;
                }
            }
        } catch (Exception ignored) {}
        if (rerunLayout) {
            elvifen$normalizingFooter = true;
            try {
                ((ScreenAccessor) screen).elvifen$invokeRepositionElements();
            } catch (Exception ignored) {
            } finally {
                // Clearing the flag in finally means a throwing rerun cannot leave later
                // repositions skipped.
                elvifen$normalizingFooter = false;
            }
        }

        class_4185 doneButton = null;
        // If several children carry that label, the last one wins. Labels are compared by their
        // rendered string.
        for (class_364 child : screen.method_25396()) {
            if (child instanceof class_4185 button
                    && class_5244.field_24334.getString().equals(button.method_25369().getString())) {
                doneButton = button;
            }
        }
        if (doneButton == null) {
            return;
        }

        int buttonWidth = 94;
        int buttonHeight = 30;
        // For example, with field_22789 = 320 and field_22790 = 240, the button lands at x =
        // 320-16-94 = 210 and y = 240-16-30 = 194.
        int buttonY = screen.field_22790 - 16 - buttonHeight;
        doneButton.method_48229(screen.field_22789 - 16 - buttonWidth, buttonY);
        doneButton.method_55445(buttonWidth, buttonHeight);
    }
}
