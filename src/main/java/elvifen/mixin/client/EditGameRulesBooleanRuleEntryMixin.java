/*
 * Restyles each boolean game rule entry as a textured switch. At the head of renderContent, the
 * entry's field_24300 widget gets the switch's position and size, a 0.0f value through
 * method_25350, and an empty message. After the original body runs, the on or off texture is drawn
 * over the same rectangle, chosen from the widget's current value. Both hooks derive the rectangle
 * the same way, so the picture and the widget's bounds stay aligned only while their two formulas
 * match.
 */
package elvifen.mixin.client;

import elvifen.compat.Draw;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_5235;
import net.minecraft.class_5676;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_5235.class_5236.class)
public abstract class EditGameRulesBooleanRuleEntryMixin {
    @Shadow
    @Final
    private class_5676<Boolean> field_24300;

    private static final class_2960 SWITCH_ON_TEX =
            class_2960.method_60654("elvifen:textures/gui/switch/on.png");
    private static final class_2960 SWITCH_OFF_TEX =
            class_2960.method_60654("elvifen:textures/gui/switch/off.png");
    private static final int SWITCH_TEX_WIDTH = 27;
    private static final int SWITCH_TEX_HEIGHT = 18;

    @Inject(method = "renderContent", at = @At("HEAD"))
    private void elvifen$prepareSwitch(class_332 guiGraphics, int x, int y, boolean hovered, float delta, CallbackInfo ci) {
        int contentRight = getContentRight();
        int contentY = getContentY();
        // The switch is right-aligned with an 18 pixel margin: with contentRight 300 it spans x
        // 255 to 282. It is recomputed on every render so it follows the entry's current position.
        int switchX = contentRight - SWITCH_TEX_WIDTH - 18;
        int switchY = contentY + 1;
        field_24300.method_46421(switchX);
        field_24300.method_46419(switchY);
        field_24300.method_25358(SWITCH_TEX_WIDTH);
        field_24300.method_53533(SWITCH_TEX_HEIGHT);
        field_24300.method_25350(0.0f);
        field_24300.method_25355(class_2561.method_43473());
    }

    @Inject(method = "renderContent", at = @At("TAIL"))
    private void elvifen$renderSwitch(class_332 guiGraphics, int x, int y, boolean hovered, float delta, CallbackInfo ci) {
        int contentRight = getContentRight();
        int contentY = getContentY();
        int switchX = contentRight - SWITCH_TEX_WIDTH - 18;
        int switchY = contentY + 1;
        // Boolean.TRUE.equals treats a null value as off.
        class_2960 texture = Boolean.TRUE.equals(field_24300.method_32603())
                ? SWITCH_ON_TEX
                : SWITCH_OFF_TEX;
        Draw.tex(guiGraphics, texture, switchX, switchY, 0, 0, SWITCH_TEX_WIDTH, SWITCH_TEX_HEIGHT, SWITCH_TEX_WIDTH, SWITCH_TEX_HEIGHT);
    }

    private int getContentRight() {
        // Casting through Object lets the compiler accept viewing this mixin as class_5240; at
        // runtime, this is the entry instance being rendered.
        class_5235.class_5240 entry = (class_5235.class_5240) (Object) this;
        return entry.method_73380() + entry.method_73387();
    }

    private int getContentY() {
        return ((class_5235.class_5240) (Object) this).method_73382();
    }
}
