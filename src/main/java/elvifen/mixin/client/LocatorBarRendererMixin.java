/*
 * Changes two hard-coded numbers in the locator bar renderer, lowering each by 6: the background
 * width goes from 182 to 176, and the 173.0 used in method_70870 goes from 173.0 to 167.0.
 */
package elvifen.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11226;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Keeps waypoint pips inside the shortened locator bar's background.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_11226.class)
public class LocatorBarRendererMixin {

    @ModifyConstant(method = "renderBackground", constant = @Constant(intValue = 182))
    private int elvifen$locatorWidth(int original) {
        return 176;
    }

    /**
     * require = 0 lets the game keep loading if the 173.0 constant is not found in method_70870.
     */
    @ModifyConstant(method = "method_70870", constant = @Constant(doubleValue = 173.0), require = 0)
    private double elvifen$locatorRange(double original) {
        return 167.0;
    }
}
