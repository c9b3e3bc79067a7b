package elvifen.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11223;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Moves the contextual bar and the experience level up by 6px and narrows
 * the 182px bar width to 176px.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_11223.class)
public interface ContextualBarRendererMixin {

    /**
     * Replaces every literal 24 in top, so any other use of 24 in that method shifts too.
     */
    @ModifyConstant(method = "top", constant = @Constant(intValue = 24))
    private int elvifen$raiseContextualTop(int original) {
        return original + 6;
    }

    @ModifyConstant(method = "left", constant = @Constant(intValue = 182))
    private int elvifen$contextualWidth(int original) {
        // Ignores the original value and always returns 176.
        return 176;
    }

    @ModifyConstant(method = "renderExperienceLevel", constant = @Constant(intValue = 24))
    private static int elvifen$raiseExperienceLevel(int original) {
        return original + 6;
    }
}
