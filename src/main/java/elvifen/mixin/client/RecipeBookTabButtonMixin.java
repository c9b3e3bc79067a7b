package elvifen.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_512;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Replaces the -2 shift in {@link class_512}'s {@code renderWidget} with 0,
 * so the selected tab is not shifted.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_512.class)
public class RecipeBookTabButtonMixin {

    @ModifyConstant(method = "renderWidget", constant = @Constant(intValue = -2), require = 0)
    private int elvifen$noSelectShift(int original) {
        return 0;
    }
}
