/*
 * The level loading screen shows a bold chunk-count line near its bottom-left corner, and its
 * vanilla centred text is suppressed. The redirect swallows each drawCenteredString call made
 * inside render. The tail injection then draws its own line after the rest of render has run. The
 * counts come from ChunkProgress, with the target derived from the shadowed field_61632.
 */
package elvifen.mixin.client;

import elvifen.util.ChunkProgress;
import elvifen.util.PanoramaAlign;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3928;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the loading screen's centred text with a chunk count in the bottom-left corner.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_3928.class)
public class LevelLoadingTextMixin {

    /**
     * Pixel margin used both as the x offset and as the gap above the bottom edge. For example, a
     * screen height of 240 gives lineY 228, and the text is drawn at y 219.
     */
    @Unique private static final int ELVIFEN_MARGIN = 12;

    @Shadow private float field_61632;

    /**
     * Drops the vanilla centred line.
     */
    @Redirect(
            method = "render",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphics;drawCenteredString(Lnet/minecraft/client/gui/Font;Lnet/minecraft/network/chat/Component;III)V"
            )
    )
    private void elvifen$dropTerrainLine(class_332 guiGraphics, class_327 font, class_2561 text,
                                        int x, int y, int colour) {
        // Deliberately empty.
    }

    /**
     * Draws "Loading loaded/target Chunks" in bold, faded with the panorama's furniture alpha.
     */
    @Inject(
            method = "render",
            at = @At("TAIL")
    )
    private void elvifen$loadingLine(class_332 guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        float alpha = PanoramaAlign.furnitureAlpha();
        // When the alpha is zero or below, nothing would be visible, so the method returns before
        // building the text.
        if (alpha <= 0.0f) {
            return;
        }

        // The cast goes through Object because the mixin class is not declared as a subclass of
        // class_437, yet at runtime it is the screen.
        class_437 self = (class_437) (Object) this;

        class_327 font = class_310.method_1551().field_1772;

        // The loaded and target counts fill the two %s slots in that order.
        class_2561 line = class_2561.method_48322(
                "elvifen.loading_chunks",
                "Loading %s/%s Chunks",
                new Object[]{ChunkProgress.loaded(), ChunkProgress.target(field_61632)})
                .method_27692(class_124.field_1067);

        int lineY = self.field_22790 - ELVIFEN_MARGIN;
        // The alpha is scaled into the top byte over white. For example, alpha 0.5 rounds to 128,
        // giving 0x80FFFFFF, which is half-opaque white.
        guiGraphics.method_27535(font, line, ELVIFEN_MARGIN, lineY - 9,
                Math.round(alpha * 255.0f) << 24 | 0xFFFFFF);
    }

}
