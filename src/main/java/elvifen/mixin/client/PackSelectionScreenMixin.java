/*
 * Reworks the pack selection screen's footer after init and after each repositionElements call. It
 * sets the footer height of the screen's layout, and after init runs the layout again so the new
 * height takes effect. It then finds the done and open-folder buttons by their message text and
 * pins them 16 pixels from the bottom corners. A flag guards against the nested repositionElements
 * call running this work a second time.
 */
package elvifen.mixin.client;

import java.lang.reflect.Field;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_5375;
import net.minecraft.class_8132;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Places the bottom buttons for the {@link class_5375} pack selection screen:
 * one on the bottom left, one on the bottom right.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_5375.class)
public class PackSelectionScreenMixin {
    /**
     * True only while this class itself calls repositionElements, so the TAIL injection fired by
     * that call returns at once.
     */
    @Unique
    private boolean elvifen$normalizingFooter;

    @Inject(method = "init", at = @At("TAIL"))
    private void elvifen$normalizeFooterAfterInit(CallbackInfo ci) {
        elvifen$applyBottomButtons(true);
    }

    @Inject(method = "repositionElements", at = @At("TAIL"))
    private void elvifen$positionBottomButtons(CallbackInfo ci) {
        elvifen$applyBottomButtons(false);
    }

    @Unique
    private void elvifen$applyBottomButtons(boolean rerunLayout) {
        if (elvifen$normalizingFooter) return;

        class_437 self = (class_437) (Object) this;

        // Set the footer height of the screen's layout to the strip the bottom buttons take (30 high, 16 above the edge).
        try {
            // Searches only fields declared on the runtime class, not on its superclasses, and
            // stops at the first field of the layout type.
            for (Field f : self.getClass().getDeclaredFields()) {
                if (f.getType() == class_8132.class) {
                    f.setAccessible(true);
                    class_8132 layout = (class_8132) f.get(self);
                    if (layout != null) {
                        layout.method_48991(16 + 30);
                    }
                    break;
                }
            }
        } catch (Exception ignored) {
        }

        if (rerunLayout) {
            elvifen$normalizingFooter = true;
            // Re-running the layout applies the new footer height; the flag is cleared in finally
            // so a failing call cannot block later repositioning.
            try {
                ((ScreenAccessor) self).elvifen$invokeRepositionElements();
            } catch (Exception ignored) {
            } finally {
                elvifen$normalizingFooter = false;
            }
        }

        class_4185 doneButton = null;
        class_4185 openFolderButton = null;

        // Find our specific widgets by their translatable keys
        for (class_364 element : self.method_25396()) {
            if (element instanceof class_4185) {
                class_4185 button = (class_4185) element;
                // Buttons are matched by their displayed text against the same translatable
                // messages; a button whose text differs from all three is left in place.
                String msg = button.method_25369().getString();
                if (class_5244.field_24334.getString().equals(msg)) {
                    doneButton = button;
                } else if (class_2561.method_48321("pack.folderInfo", "(Place pack files here)").getString().equals(msg) ||
                           class_2561.method_48321("pack.openFolder", "Open Pack Folder").getString().equals(msg)) {
                    openFolderButton = button;
                }
            }
        }

        int w = 94;
        int h = 30;
        // Both buttons share the row 16 pixels above the bottom edge; for a height of 480 this is
        // 480 - 16 - 30 = 434.
        int y = self.field_22790 - 16 - h;

        if (doneButton != null) {
            // The done button is right-aligned, so on a width of 854 its x is 854 - 16 - 94 = 744.
            doneButton.method_48229(self.field_22789 - 16 - w, y);
            doneButton.method_55445(w, h);
        }

        if (openFolderButton != null) {
            openFolderButton.method_48229(16, y);
            // The folder button sits at the left edge and is twice the done button's width, 188
            // pixels.
            openFolderButton.method_55445(w * 2, h);
        }
    }
}
