/*
 * After a recipe overlay is initialised on a handled screen, moves it to the position that
 * CustomInventoryRecipeBook supplies for that screen. Every recipe button is shifted by the same
 * delta, so the buttons keep their places relative to the overlay.
 */
package elvifen.mixin.client;

import java.util.List;

import elvifen.util.CustomInventoryRecipeBook;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10352;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_465;
import net.minecraft.class_508;
import net.minecraft.class_516;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_508.class)
public class OverlayRecipeComponentApplyOffsetMixin {
    @Inject(method = "init", at = @At("TAIL"))
    private void elvifen$applyOverlayOffset(class_516 collection, class_10352 context, boolean isFiltering, int x, int y,
                                           int centerX, int centerY, float buttonWidth, CallbackInfo ci) {
        Object screen = class_310.method_1551().field_1755;
        // Only handled screens have an overlay position to apply; any other screen leaves the
        // overlay where init put it.
        if (!(screen instanceof class_465<?>)) return;

        class_465<?> handledScreen = (class_465<?>) screen;

        int offsetX = CustomInventoryRecipeBook.getOverlayOffsetX(handledScreen);
        int offsetY = CustomInventoryRecipeBook.getOverlayOffsetY(handledScreen);
        // Both offsets at zero means no custom position, so init's placement stands.
        if (offsetX == 0 && offsetY == 0) return;

        OverlayRecipeComponentAccessor accessor = (OverlayRecipeComponentAccessor) (Object) this;
        // Offsets are target coordinates rather than amounts, so the shift is the distance from
        // the current position; moving from x 100 to 120 gives deltaX 20.
        int deltaX = offsetX - accessor.elvifen$getX();
        int deltaY = offsetY - accessor.elvifen$getY();
        if (deltaX == 0 && deltaY == 0) return;

        accessor.elvifen$setX(offsetX);
        accessor.elvifen$setY(offsetY);

        List<class_339> widgets = ((OverlayRecipeComponentButtonsAccessor) this).elvifen$getRecipeButtons();
        // Button positions are absolute, so each one must move by the same delta or it would stay
        // behind at the old overlay position.
        for (class_339 widget : widgets) {
            AbstractWidgetAccessor widgetAccessor = (AbstractWidgetAccessor) widget;
            widgetAccessor.elvifen$setX(widgetAccessor.elvifen$getX() + deltaX);
            widgetAccessor.elvifen$setY(widgetAccessor.elvifen$getY() + deltaY);
        }
    }
}
