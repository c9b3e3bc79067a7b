/*
 * Replaces slider handles with squares whose side equals the widget height, but only while the
 * current screen is a CustomSettingsScreen. Each hook falls back to the vanilla value or the
 * vanilla draw otherwise. The render redirect repositions the second blitSprite call in
 * renderWidget. The constant overrides in setValueFromMouse and keyPressed swap the vanilla 4 and
 * 8 for the handle's half-width and width, so mouse and key mapping agree with the drawn handle.
 * require = 0 lets loading continue if the render target is not found.
 */
package elvifen.mixin.client;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import elvifen.compat.Draw;
import elvifen.screen.CustomSettingsScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_357;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Draws slider handles as squares sized to the widget height. Only the
 * slider sprite call used for the handle is redirected, and the mouse and
 * key handling constants are adjusted to the new handle width.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_357.class)
public abstract class AbstractSliderButtonMixin {
    /**
     * A 20-pixel-tall slider gets a 20x20 handle.
     */
    private int getHandleSize() {
        class_357 self = (class_357) (Object) this;
        return self.method_25364();
    }

    @Redirect(
        method = "renderWidget",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/gui/GuiGraphics;blitSprite(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/ResourceLocation;IIIII)V",
            ordinal = 1
        ),
        require = 0
    )
    private void elvifen$renderSquareHandle(
        class_332 guiGraphics, RenderPipeline pipeline, class_2960 sprite,
        int x, int y, int width, int height, int color
    ) {
        if (!shouldApply()) {
            Draw.sprite(guiGraphics, sprite, x, y, width, height, color);
            return;
        }

        class_357 self = (class_357) (Object) this;
        int handleSize = getHandleSize();
        int widgetWidth = self.method_25368();
        int widgetX = self.method_46426();
        double value = 0.0D;
        // Recovers the slider fraction from the x that vanilla computed for an 8-wide handle.
        // Example: width 150 and x = widgetX + 71 give 71/142 = 0.5.
        int available = Math.max(1, widgetWidth - 8);
        if (available > 0) {
            value = (double) (x - widgetX) / available;
        }
        // Continuing the example, with a handle size of 20 the handle is placed at widgetX +
        // (int)(0.5 * 130) = widgetX + 65.
        int handleX = widgetX + (int) (value * (widgetWidth - handleSize));
        // The handle size equals the widget height, so this offset is 0 as written.
        int handleY = self.method_46427() + (self.method_25364() - handleSize) / 2;
        Draw.sprite(guiGraphics, sprite, handleX, handleY, handleSize, handleSize, color);
    }

    @ModifyConstant(
        method = "setValueFromMouse",
        constant = @Constant(intValue = 4)
    )
    private int elvifen$handleHalfWidthForMouse(int original) {
        if (!shouldApply()) return original;
        // Half the handle width, floored and at least 1; a 20-pixel handle gives 10.
        return Math.max(1, getHandleSize() / 2);
    }

    @ModifyConstant(
        method = "setValueFromMouse",
        constant = @Constant(intValue = 8)
    )
    private int elvifen$handleWidthForMouse(int original) {
        if (!shouldApply()) return original;
        return getHandleSize();
    }

    @ModifyConstant(
        method = "keyPressed",
        constant = @Constant(intValue = 8)
    )
    private int elvifen$handleWidthForKeys(int original) {
        if (!shouldApply()) return original;
        return getHandleSize();
    }

    /**
     * Scope all slider-handle modifications to ElviFen's own settings screen.
     */
    private boolean shouldApply() {
        // Read on every call, so the overrides follow screen changes without any cached state.
        return class_310.method_1551().field_1755 instanceof CustomSettingsScreen;
    }
}
