/*
 * Adjusts constants in two drawing methods of class_329: the 39 in renderPlayerHealth and the 59
 * in renderSelectedItemName each grow by 6, to 45 and 65. The 91 in renderPlayerHealth becomes 88,
 * the same value as half of the 176-wide hotbar set in GuiHotbarMixin.
 */
package elvifen.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_329;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class GuiHudOffsetMixin {
    private static final int HUD_RAISE = 6;
    private static final int HOTBAR_HALF_WIDTH = 88;

    @ModifyConstant(method = "renderPlayerHealth", constant = @Constant(intValue = 39))
    private int elvifen$raiseHealthHunger(int original) {
        return original + HUD_RAISE;
    }

    @ModifyConstant(method = "renderPlayerHealth", constant = @Constant(intValue = 91))
    private int elvifen$healthWidth(int original) {
        return HOTBAR_HALF_WIDTH;
    }

    @ModifyConstant(method = "renderSelectedItemName", constant = @Constant(intValue = 59))
    private int elvifen$raiseItemName(int original) {
        return original + HUD_RAISE;
    }
}
