/*
 * Replaces the background drawing of class_476 screens. At the head of renderBg it asks ChestArt
 * for a Look built from the open menu and the screen title, and centres the Look's scaled size on
 * the screen. It writes that size and position back through the accessor, then draws the
 * background under a translated and scaled matrix, either as one authored image or built from
 * strips. It then cancels the original method.
 */
package elvifen.mixin.client;

import elvifen.compat.Draw;
import elvifen.util.ChestArt;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_476;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Custom background renderer for ChestMenu screens.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_476.class)
public class ContainerScreenMixin {

    @Inject(method = "renderBg(Lnet/minecraft/client/gui/GuiGraphics;FII)V", at = @At("HEAD"), cancellable = true)
    private void elvifen$renderCustomBackground(class_332 guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        class_476 screen = (class_476) (Object) this;
        AbstractContainerScreenAccessor accessor = (AbstractContainerScreenAccessor) this;

        // Use the open menu and the screen title to pick the chest art.
        class_1703 menu = accessor.elvifen$getMenu();
        class_2561 title = ((ScreenAccessor) screen).elvifen$getTitle();
        ChestArt.Look look = ChestArt.resolve(menu, title);

        // The scaled image is centred, and integer division drops any odd pixel: a field_22789 of
        // 400 and a scaledWidth of 212 give (400 - 212) / 2 = 94.
        int newLeftPos = (screen.field_22789 - look.scaledWidth()) / 2;
        int newTopPos = (screen.field_22790 - look.scaledHeight()) / 2;

        // Update screen dimensions so mouse input maps correctly.
        accessor.elvifen$setImageWidth(look.scaledWidth());
        accessor.elvifen$setImageHeight(look.scaledHeight());
        // These are set before drawing, so the position used to draw this frame is the same one
        // stored on the screen.
        accessor.elvifen$setLeftPos(newLeftPos);
        accessor.elvifen$setTopPos(newTopPos);

        // Render background at look.scale.
        guiGraphics.method_51448().pushMatrix();
        // The translate comes before the scale so the offset stays in screen pixels; in the
        // reverse order newLeftPos and newTopPos would be multiplied by look.scale() too.
        guiGraphics.method_51448().translate(newLeftPos, newTopPos);
        guiGraphics.method_51448().scale(look.scale(), look.scale());
        if (look.authored()) {
            // An authored background is one texture drawn whole, from UV 0,0, at its full bgWidth
            // by bgHeight size.
            Draw.tex(guiGraphics, look.background(), 0, 0, 0, 0, look.bgWidth(), look.bgHeight(), look.bgWidth(), look.bgHeight());
        } else {
            drawComposed(guiGraphics, look.background(), look.rows());
        }
        // Popping here keeps the scale from reaching anything drawn after this method.
        guiGraphics.method_51448().popMatrix();

        // Cancelling means the original background is never drawn beneath the custom one.
        ci.cancel();
    }

    // Header, one 36px strip per extra row, then the footer.
    private static void drawComposed(class_332 guiGraphics, class_2960 texture, int rows) {
        // The composed texture is a 424 by 472 sheet with a header in rows 0 to 72, one 36px row
        // strip at 72 to 108, and a footer at 144 to 472.
        int w = 424, h = 472;
        Draw.tex(guiGraphics, texture, 0, 0, 0, 0, w, 72, w, h);
        int y = 72;
        // The header already holds the first row, so rows - 1 strips follow it: with rows 3 the
        // strips land at y 72 and 108 and the footer at 144. A rows value of 1 or less draws no
        // strip.
        for (int i = 0; i < rows - 1; i++) {
            Draw.tex(guiGraphics, texture, 0, y, 0, 72, w, 36, w, h);
            y += 36;
        }
        // The footer always comes from v 144 and is 328 tall, and 144 + 328 = 472 is the full
        // sheet height.
        Draw.tex(guiGraphics, texture, 0, y, 0, 144, w, 328, w, h);
    }
}
