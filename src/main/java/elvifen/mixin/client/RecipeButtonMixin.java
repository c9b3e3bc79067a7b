/*
 * Draws recipe buttons of any size by scaling the normal 25x25 drawing. At the start of
 * renderWidget it sets width and height to 25 and scales the pose matrix so that drawing fills the
 * real area; at return it restores the size and the matrix. The HEAD and RETURN injections share
 * state through elvifen$realWidth and elvifen$realHeight, which hold -1 outside a scaled render.
 * The icon redirect reads those fields to counter-scale and center the 16x16 item. getWidth
 * returns the stored width field, and the renderItem draw is dropped.
 */
package elvifen.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_332;
import net.minecraft.class_514;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Draws recipe buttons whose size is not 25x25 by scaling the vanilla
 * rendering, and places the recipe icon centered in the real button area.
 * The secondary recipe icon is not drawn.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_514.class)
public class RecipeButtonMixin {
    /**
     * Extra offsets for the scaled frame and the icon; at 0 they change nothing, and the icon math
     * subtracts NUDGE_X/Y so moving the frame does not move the icon.
     */
    private static final float NUDGE_X = 0f;
    private static final float NUDGE_Y = 0f;
    private static final int ICON_NUDGE_X = 0;
    private static final int ICON_NUDGE_Y = 0;

    @Inject(method = "getWidth", at = @At("HEAD"), cancellable = true)
    private void elvifen$widthFromField(CallbackInfoReturnable<Integer> cir) {
        // Reads the width field directly, so getWidth reports the real size outside rendering and
        // 25 during a scaled pass.
        cir.setReturnValue(((AbstractWidgetAccessor) this).elvifen$getWidth());
    }

    /**
     * -1 means no scaled render is in progress; set at the HEAD of renderWidget and reset at
     * RETURN.
     */
    @Unique private int elvifen$realWidth = -1;
    @Unique private int elvifen$realHeight = -1;

    @Inject(method = "renderWidget", at = @At("HEAD"), cancellable = true)
    private void elvifen$renderScaledWidget(class_332 gui, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        class_514 self = (class_514) (Object) this;
        AbstractWidgetAccessor acc = (AbstractWidgetAccessor) self;
        int realWidth = acc.elvifen$getWidth();
        int realHeight = acc.elvifen$getHeight();
        // Native-size buttons draw unscaled and leave the fields at -1, so the RETURN hook and
        // icon redirect fall back to plain drawing.
        if (realWidth == 25 && realHeight == 25) return;

        int x = acc.elvifen$getX();
        int y = acc.elvifen$getY();
        float scaleX = realWidth / 25f;
        float scaleY = realHeight / 25f;
        // The smaller axis sets one uniform scale to keep proportions; e.g. a 20x30 button gives
        // min(0.8, 1.2) = 0.8, a 20x20 frame.
        float scale = Math.min(scaleX, scaleY);
        gui.method_51448().pushMatrix();
        gui.method_51448().translate(x + NUDGE_X, y + NUDGE_Y);
        gui.method_51448().scale(scale, scale);
        // Translate, scale, translate back scales around the button's top-left corner so it stays
        // anchored at x, y.
        gui.method_51448().translate(-x, -y);

        elvifen$realWidth = realWidth;
        elvifen$realHeight = realHeight;
        // The drawing code reads the size fields, so they are forced to 25 here and must be
        // restored at RETURN or the button would keep a 25 size.
        acc.elvifen$setWidth(25);
        acc.elvifen$setHeight(25);
    }

    @Inject(method = "renderWidget", at = @At("RETURN"))
    private void elvifen$renderScaledWidgetEnd(class_332 gui, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // Nothing was pushed when the HEAD hook returned early, so popping here would unbalance
        // the matrix stack.
        if (elvifen$realWidth == -1) return;
        AbstractWidgetAccessor acc = (AbstractWidgetAccessor) this;
        acc.elvifen$setWidth(elvifen$realWidth);
        acc.elvifen$setHeight(elvifen$realHeight);
        elvifen$realWidth = -1;
        elvifen$realHeight = -1;
        gui.method_51448().popMatrix();
    }

    @Redirect(
            method = "renderWidget",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphics;renderFakeItem(Lnet/minecraft/world/item/ItemStack;II)V")
    )
    private void elvifen$nudgeRecipeIcon(class_332 gui, class_1799 stack, int x, int y) {
        // Unscaled pass: draw at the normal position plus the icon nudge.
        if (elvifen$realWidth == -1) {
            gui.method_51445(stack, x + ICON_NUDGE_X, y + ICON_NUDGE_Y);
            return;
        }
        AbstractWidgetAccessor acc = (AbstractWidgetAccessor) this;
        int bx = acc.elvifen$getX();
        int by = acc.elvifen$getY();
        float scaleX = elvifen$realWidth / 25f;
        float scaleY = elvifen$realHeight / 25f;
        float scale = Math.min(scaleX, scaleY);
        // Centers the 16px icon in the real size; e.g. a 20-wide button gives round(2) = 2, so the
        // icon sits 2px in.
        float marginX = Math.round((elvifen$realWidth - 16) / 2f);
        float marginY = Math.round((elvifen$realHeight - 16) / 2f);
        // The outer matrix already scales around bx, so the offset is divided by scale to land
        // marginX real pixels from the button edge.
        float itemOffsetX = bx + (marginX + ICON_NUDGE_X - NUDGE_X) / scale;
        float itemOffsetY = by + (marginY + ICON_NUDGE_Y - NUDGE_Y) / scale;
        gui.method_51448().pushMatrix();
        gui.method_51448().translate(itemOffsetX, itemOffsetY);
        // Scaling by 1/scale cancels the outer scale, so the icon stays 16x16 on screen whatever
        // the button size.
        gui.method_51448().scale(1f / scale, 1f / scale);
        gui.method_51445(stack, 0, 0);
        gui.method_51448().popMatrix();
    }

    /**
     * The empty body drops the renderItem call inside renderWidget, the secondary recipe icon.
     */
    @Redirect(
            method = "renderWidget",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphics;renderItem(Lnet/minecraft/world/item/ItemStack;III)V")
    )
    private void elvifen$skipSecondaryRecipeIcon(class_332 gui, class_1799 stack, int x, int y, int seed) {
    }
}
