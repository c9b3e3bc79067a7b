/*
 * When the current screen is a class_525, draws a header widget in place of each rule entry's
 * normal content. The widget carries the entry's shadowed text and uses the entry's position and
 * width, and the original renderContent is then cancelled. On any other screen the injection
 * returns early and the entry renders as usual.
 */
package elvifen.mixin.client;

import elvifen.widget.OptionsHeaderWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5235;
import net.minecraft.class_525;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_5235.class_5237.class)
public abstract class EditGameRulesCategoryRuleEntryMixin {
    @Shadow
    @Final
    private class_2561 field_24306;

    /**
     * Each entry instance owns one header, created with placeholder text. It is reconfigured on
     * every render, so no widget is allocated per frame.
     */
    @Unique
    private final OptionsHeaderWidget elvifen$header = new OptionsHeaderWidget(class_2561.method_43473());

    @Inject(method = "renderContent", at = @At("HEAD"), cancellable = true)
    private void elvifen$renderHeader(class_332 guiGraphics, int mouseX, int mouseY, boolean hovered, float delta, CallbackInfo ci) {
        // Returning without cancelling lets the original renderContent run unchanged.
        if (!shouldApply()) {
            return;
        }
        // Casting through Object gives access to the position and width getters of class_5240.
        class_5235.class_5240 entry = (class_5235.class_5240)(Object)this;
        // Text, position and width are reapplied every frame so the header follows the entry's
        // current layout. Its height is always fixed at 36.
        elvifen$header.method_25355(field_24306);
        elvifen$header.method_48229(entry.method_73380(), entry.method_73382());
        elvifen$header.method_25358(entry.method_73387());
        elvifen$header.method_53533(36);
        elvifen$header.method_25394(guiGraphics, mouseX, mouseY, delta);
        ci.cancel();
    }

    @Unique
    private boolean shouldApply() {
        // If there is no current screen, instanceof yields false, so the header is not applied.
        return class_310.method_1551().field_1755 instanceof class_525;
    }
}
