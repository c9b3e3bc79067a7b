/*
 * Narrows what renderBackground draws by rewriting two literal constants inside it: the int 182
 * becomes 176 and the float 183.0f becomes 176.0f. Both handlers ignore the original value and
 * return a fixed number.
 */
package elvifen.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11224;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Environment(EnvType.CLIENT)
@Mixin(class_11224.class)
public class ExperienceBarRendererMixin {

    // Hook into the method that actually draws the background textures
    @ModifyConstant(method = "renderBackground", constant = @Constant(intValue = 182))
    private int elvifen$xpWidth(int original) {
        return 176;
    }

    /**
     * With no ordinal given, every 183.0f literal in renderBackground is replaced, not only the
     * first.
     */
    @ModifyConstant(method = "renderBackground", constant = @Constant(floatValue = 183.0f))
    private float elvifen$xpProgressWidth(float original) {
        return 176.0f;
    }
}
