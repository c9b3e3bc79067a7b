/*
 * Changes class_525 in three ways. It swaps the tab array given to the tab bar builder during init
 * for four custom tabs. It draws a translucent black layer after the menu background. It moves the
 * create and cancel buttons to the bottom right corner. Button placement runs after init and after
 * each repositionElements. The init path re-runs the layout first, and a flag stops that re-run
 * from entering the placement code a second time.
 */
package elvifen.mixin.client;

import elvifen.screen.CustomCreateWorldAdvancedTab;
import elvifen.screen.CustomCreateWorldGameRulesTab;
import elvifen.screen.CustomCreateWorldGameTab;
import elvifen.screen.CustomCreateWorldWorldTab;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_525;
import net.minecraft.class_8087;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the create-world tabs with custom ones, darkens the menu background
 * and moves the create/cancel buttons to the bottom right.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_525.class)
public class CreateWorldScreenMixin {

    /**
     * Both buttons are given this width and BUTTON_HEIGHT through method_55445, whatever size the
     * layout gave them.
     */
    @Unique
    private static final int BUTTON_WIDTH = 94;

    @Unique
    private static final int BUTTON_HEIGHT = 30;

    @Unique
    private static final int BUTTON_GAP = 8;

    @Unique
    private static final int BUTTON_PADDING = 8;

    /**
     * True only while the init path re-runs the layout, so the repositionElements hook fired
     * inside that re-run returns at once.
     */
    @Unique
    private boolean elvifen$normalizingFooter;

    /**
     * Index 0 is the varargs array of addTabs; the tabs the screen built are dropped and replaced
     * in the order Game, World, Game Rules, Advanced.
     */
    @ModifyArg(
        method = "init",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/gui/components/tabs/TabNavigationBar$Builder;addTabs([Lnet/minecraft/client/gui/components/tabs/Tab;)Lnet/minecraft/client/gui/components/tabs/TabNavigationBar$Builder;"
        ),
        index = 0
    )
    private class_8087[] elvifen$replaceTabs(class_8087[] tabs) {
        class_525 screen = (class_525) (Object) this;
        return new class_8087[]{
            new CustomCreateWorldGameTab(screen),
            new CustomCreateWorldWorldTab(screen),
            new CustomCreateWorldGameRulesTab(screen),
            new CustomCreateWorldAdvancedTab(screen)
        };
    }

    @Inject(method = "renderMenuBackground", at = @At("TAIL"))
    private void elvifen$customBackground(class_332 guiGraphics, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        // This covers the whole window, from 0,0 to method_4486 by method_4502, in black with
        // alpha byte 0x4D, about 30% opaque, on top of the menu background.
        guiGraphics.method_25294(0, 0, mc.method_22683().method_4486(), mc.method_22683().method_4502(), 0x4D000000);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void elvifen$normalizeFooterAfterInit(CallbackInfo ci) {
        // After init the layout is re-run once, so the zero value set on the layout takes effect
        // before the buttons move.
        elvifen$applyBottomRightButtons(true);
    }

    @Inject(method = "repositionElements", at = @At("TAIL"))
    private void elvifen$positionBottomRightButtons(CallbackInfo ci) {
        // No re-run here, since this hook may itself be running inside that re-run.
        elvifen$applyBottomRightButtons(false);
    }

    @Unique
    private void elvifen$applyBottomRightButtons(boolean rerunLayout) {
        if (this.elvifen$normalizingFooter) return;

        class_525 screen = (class_525) (Object) this;
        CreateWorldScreenAccessor accessor = (CreateWorldScreenAccessor) this;
        // Sets method_48991 on the layout to 0 on every call, before any layout pass that this
        // method starts.
        accessor.elvifen$getLayout().method_48991(0);

        if (rerunLayout) {
            // Guard against re-entry from the repositionElements hook.
            this.elvifen$normalizingFooter = true;
            // The finally block clears the flag even if the layout pass throws; otherwise every
            // later repositionElements hook would return early.
            try {
                screen.method_48640();
            } finally {
                this.elvifen$normalizingFooter = false;
            }
        }

        class_4185 create = null;
        class_4185 cancel = null;

        // Buttons are matched by their visible text against the translated labels, and if a label
        // matches more than once the last match wins.
        for (var child : ((class_437) (Object) this).method_25396()) {
            if (child instanceof class_4185 button) {
                String label = button.method_25369().getString();
                if (class_2561.method_48321("selectWorld.create", "Create New World").getString().equals(label)) {
                    create = button;
                } else if (class_5244.field_24335.getString().equals(label)) {
                    cancel = button;
                }
            }
        }

        // If either button is not found, the layout's own positions are kept.
        if (create == null || cancel == null) return;

        // Worked example: with field_22790 480 and field_22789 854, y = 480 - 16 - 30 = 434,
        // cancelX = 854 - 16 - 94 = 744, and createX = 744 - 8 - 94 = 642.
        int y = screen.field_22790 - 16 - BUTTON_HEIGHT;
        int cancelX = screen.field_22789 - 16 - BUTTON_WIDTH;
        int createX = cancelX - BUTTON_GAP - BUTTON_WIDTH;

        create.method_48229(createX, y);
        create.method_55445(BUTTON_WIDTH, BUTTON_HEIGHT);
        cancel.method_48229(cancelX, y);
        cancel.method_55445(BUTTON_WIDTH, BUTTON_HEIGHT);
    }
}
