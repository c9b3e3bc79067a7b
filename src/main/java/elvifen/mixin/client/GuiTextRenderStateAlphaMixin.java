package elvifen.mixin.client;

import elvifen.util.PanoramaAlign;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11247;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * HUD fade-in of the entry reveal: every GUI text's colour passes through
 * {@link PanoramaAlign#tint}, so text comes in with the HUD alpha.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_11247.class)
public class GuiTextRenderStateAlphaMixin {

    // The colour is the third int of the record constructor (after x, y).
    @ModifyVariable(
        method = "<init>(Lnet/minecraft/client/gui/Font;Lnet/minecraft/util/FormattedCharSequence;Lorg/joml/Matrix3x2f;IIIIZLnet/minecraft/client/gui/navigation/ScreenRectangle;)V",
        at = @At("HEAD"),
        argsOnly = true,
        ordinal = 2
    )
    private static int elvifen$fadeIn(int color) {
        return PanoramaAlign.tint(color);
    }
}
