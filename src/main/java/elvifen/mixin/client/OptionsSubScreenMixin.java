/*
 * Adjusts the footer layout of option subscreens that are instances of class_426, leaving every
 * other subclass of the mixin target as it was. After init and after each repositionElements call,
 * elvifen$applyLayout sets a footer value through field_49503. It then looks up the Done and Font
 * buttons by their translated labels and pins them to the bottom corners. Only the init path calls
 * method_48640 again. The elvifen$normalizingFooter flag stops that call from re-entering the
 * layout code.
 */
package elvifen.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_364;
import net.minecraft.class_4069;
import net.minecraft.class_4185;
import net.minecraft.class_426;
import net.minecraft.class_437;
import net.minecraft.class_4667;
import net.minecraft.class_8132;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Normalizes footer padding and button sizing for {@link class_426}
 * options subscreens.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_4667.class)
public abstract class OptionsSubScreenMixin extends class_437 {
    @Shadow
    @Final
    public class_8132 field_49503;

    /**
     * Set only while method_48640 runs from elvifen$applyLayout, so a nested reposition returns at
     * once instead of recursing.
     */
    @Unique
    private boolean elvifen$normalizingFooter;

    protected OptionsSubScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void elvifen$onInit(CallbackInfo ci) {
        // The mixin is applied to class_4667 as a whole, so this filter limits the change to
        // class_426 screens.
        if (!((Object) this instanceof class_426)) return;
        elvifen$applyLayout(true);
    }

    @Inject(method = "repositionElements", at = @At("TAIL"))
    private void elvifen$onReposition(CallbackInfo ci) {
        if (!((Object) this instanceof class_426)) return;
        elvifen$applyLayout(false);
    }

    @Unique
    private class_4185 elvifen$findButtonByMessage(Iterable<? extends class_364> children, String key) {
        // Compares against the translated text of the key, so a button whose label was built from
        // the same key matches in any language.
        String targetStr = class_2561.method_43471(key).getString();
        for (class_364 child : children) {
            if (child instanceof class_4185) {
                class_4185 button = (class_4185) child;
                if (button.method_25369().getString().equals(targetStr)) {
                    return button;
                }
            } else if (child instanceof class_4069) {
                // Searches nested containers depth-first and returns the first match it finds, or
                // null if no button has that label.
                class_4185 found = elvifen$findButtonByMessage(((class_4069) child).method_25396(), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Unique
    private void elvifen$applyLayout(boolean rerunLayout) {
        if (elvifen$normalizingFooter) return;

        int buttonWidth = 94;
        int buttonHeight = 30;
        int footerPadding = 16;

        // Passes 30 + 2 * 16 = 62, the button height with padding above and below.
        this.field_49503.method_48991(buttonHeight + footerPadding * 2);

        if (rerunLayout) {
            elvifen$normalizingFooter = true;
            try {
                this.method_48640();
            } finally {
                elvifen$normalizingFooter = false;
            }
        }

        class_4185 doneButton = elvifen$findButtonByMessage(this.method_25396(), "gui.done");
        class_4185 fontButton = elvifen$findButtonByMessage(this.method_25396(), "options.font");

        // For example, a 480-high screen gives y = 480 - 16 - 30 = 434.
        int buttonY = this.field_22790 - footerPadding - buttonHeight;
        
        if (doneButton != null) {
            // On an 854-wide screen the Done button's left edge lands at 854 - 16 - 94 = 744. This
            // keeps a 16-pixel gap from the right edge.
            doneButton.method_48229(this.field_22789 - footerPadding - buttonWidth, buttonY);
            doneButton.method_55445(buttonWidth, buttonHeight);
        }
        
        if (fontButton != null) {
            fontButton.method_48229(footerPadding, buttonY);
            // The Font button is 20 wider than Done (114) and sits 16 in from the left edge.
            fontButton.method_55445(buttonWidth + 20, buttonHeight);
        }
    }
}
