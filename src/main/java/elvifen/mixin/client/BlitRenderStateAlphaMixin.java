package elvifen.mixin.client;

import elvifen.util.PanoramaAlign;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11241;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * HUD fade-in of the entry reveal: every GUI blit's colour passes through
 * {@link PanoramaAlign#tint}, so textures and sprites come in with the HUD alpha.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_11241.class)
public class BlitRenderStateAlphaMixin {

    // The colour is the fifth int of the record constructor (after x0, y0, x1, y1).
    @ModifyVariable(
        method = "<init>(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/client/gui/render/TextureSetup;Lorg/joml/Matrix3x2f;IIIIFFFFILnet/minecraft/client/gui/navigation/ScreenRectangle;Lnet/minecraft/client/gui/navigation/ScreenRectangle;)V",
        at = @At("HEAD"),
        argsOnly = true,
        ordinal = 4
    )
    private static int elvifen$fadeIn(int color) {
        return PanoramaAlign.tint(color);
    }
}
