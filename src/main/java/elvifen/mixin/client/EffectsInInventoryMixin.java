/*
 * Restyles the status effect list drawn by renderEffects by changing one local and redirecting
 * four of its calls. The formatDuration redirect swaps in EffectDurationFormat and stashes the
 * effect in CURRENT_EFFECT. The renderBackground redirect then reads that effect to draw a
 * textured background and a translucent bar that shrinks with the remaining duration. The icon and
 * text redirects reposition and scale those parts from EffectHudLayout values, and the text
 * redirect shows a tooltip when a name is clipped. Per-effect totals and smoothed progress live in
 * two static maps.
 */
package elvifen.mixin.client;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import elvifen.compat.Draw;
import elvifen.util.EffectDurationFormat;
import elvifen.util.EffectHudLayout;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_2477;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_485;
import net.minecraft.class_5348;
import net.minecraft.class_6880;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;

@Environment(EnvType.CLIENT)
@Mixin(class_485.class)
public class EffectsInInventoryMixin {
    private static final int NAME_Y_OFFSET = 10;
    private static final int TIME_Y_OFFSET = 20;
    private static final int TEXT_BASE_OFFSET_X = 6;
    private static final class_2960 EFFECT_BG = class_2960.method_60654("elvifen:textures/gui/effectbg.png");
    private static final int NAME_COLOR = 0xFFBFBFBF;
    private static final int TIME_COLOR = 0xFFBFBFBF;
    private static final int BG_COLOR = 0xBFFFFFFF;
    private static final int TIMER_OVERLAY_COLOR = 0x22FFFFFF;
    /**
     * Holds the largest duration seen for each key, used as the full width of the timer bar. A key
     * is the registry id plus "#" plus the amplifier, so different levels of one effect are
     * tracked apart.
     */
    private static final Map<String, Integer> EFFECT_TOTAL_TICKS = new HashMap<>();
    /**
     * Holds the last drawn bar fraction per key, eased toward the true fraction on each render.
     */
    private static final Map<String, Float> EFFECT_PROGRESS = new HashMap<>();
    // Effect whose duration was formatted last, consumed by the background redirect
    private static final ThreadLocal<class_1293> CURRENT_EFFECT = new ThreadLocal<>();

    @Shadow
    private class_465<?> field_54477;

    /**
     * Replaces local slot 4 of renderEffects at method start with background height plus row gap.
     * For example, 32 + 2 puts rows 34 pixels apart.
     */
    @ModifyVariable(method = "renderEffects", at = @At("HEAD"), index = 4)
    private int elvifen$adjustRowHeight(int value) {
        return EffectHudLayout.getBgHeight() + EffectHudLayout.getRowGap();
    }

    @Redirect(
            method = "renderEffects",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/effect/MobEffectUtil;formatDuration(Lnet/minecraft/world/effect/MobEffectInstance;FF)Lnet/minecraft/network/chat/Component;"
            )
    )
    private class_2561 elvifen$formatDuration(class_1293 instance, float ratio, float maxRatio) {
        // Set here and cleared in the background redirect. A row gets a timer bar only if
        // formatDuration runs before renderBackground for it; otherwise the getter sees null.
        CURRENT_EFFECT.set(instance);
        return EffectDurationFormat.format(instance);
    }

    @Redirect(
            method = "renderEffects",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/screens/inventory/EffectsInInventory;renderBackground(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/client/gui/Font;Lnet/minecraft/network/chat/Component;Lnet/minecraft/network/chat/Component;IIZI)I"
            )
    )
    private int elvifen$renderBackgroundOverlay(class_485 self, class_332 guiGraphics, class_327 font, class_2561 name, class_2561 duration, int x, int y, boolean ambient, int maxWidth) {
        int bgWidth = EffectHudLayout.getBgWidth();
        int bgHeight = EffectHudLayout.getBgHeight();
        // Drawn at the caller's x and y with the layout's size and tinted by BG_COLOR, whatever
        // the original background would have drawn.
        Draw.tex(guiGraphics, EFFECT_BG, x, y, 0, 0, bgWidth, bgHeight, bgWidth, bgHeight, BG_COLOR);
        class_1293 instance = CURRENT_EFFECT.get();
        // Removed right after reading, so a later row cannot reuse this row's effect.
        CURRENT_EFFECT.remove();
        // Effects for which method_48559 is true get no bar.
        if (instance != null && !instance.method_48559()) {
            class_6880<class_1291> effect = instance.method_5579();
            String key = elvifen$getEffectKey(effect, instance.method_5578());
            elvifen$updateEffectTotal(key, instance);
            float deltaTicks = class_310.method_1551().method_61966().method_60638();
            elvifen$renderTimeOverlay(guiGraphics, x, y, EffectHudLayout.getBgWidth(), EffectHudLayout.getBgHeight(), instance, key, deltaTicks);
        }
        // Returns the layout width in place of the original method's result.
        return bgWidth;
    }

    @Redirect(
            method = "renderEffects",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphics;blitSprite(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/ResourceLocation;IIII)V"
            )
    )
    private void elvifen$renderEffectIcon(class_332 guiGraphics, RenderPipeline pipeline, class_2960 sprite, int x, int y, int width, int height) {
        int iconSize = EffectHudLayout.getIconSize();
        int iconOffsetX = EffectHudLayout.getIconOffsetX();
        int iconOffsetY = EffectHudLayout.getIconOffsetY();
        // Moves the sprite 7 pixels left and up from the caller's position, adds the layout
        // offsets, and draws it as an iconSize square, ignoring the caller's width and height.
        guiGraphics.method_52706(pipeline, sprite, x - 7 + iconOffsetX, y - 7 + iconOffsetY, iconSize, iconSize);
    }

    @Redirect(
            method = "renderEffects",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/screens/inventory/EffectsInInventory;renderText(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/network/chat/Component;Lnet/minecraft/network/chat/Component;Lnet/minecraft/client/gui/Font;IIIIII)V"
            )
    )
    private void elvifen$renderText(class_485 self, class_332 guiGraphics, class_2561 name, class_2561 duration, class_327 font, int x, int y, int renderWidth, int mouseX, int mouseY, int maxWidth) {
        int iconSize = EffectHudLayout.getIconSize();
        int iconOffsetX = EffectHudLayout.getIconOffsetX();
        int textOffsetX = EffectHudLayout.getTextOffsetX();
        int textOffsetY = EffectHudLayout.getTextOffsetY();
        int textGap = EffectHudLayout.getTextGap();
        // Text starts right of the icon: with x 10, iconOffsetX 4, iconSize 18 and textOffsetX 0,
        // textX is 38.
        int textX = x + iconOffsetX + iconSize + TEXT_BASE_OFFSET_X + textOffsetX;
        int nameY = y + NAME_Y_OFFSET + textOffsetY;
        int durationY = y + TIME_Y_OFFSET + font.field_2000 + textOffsetY + textGap;
        // This is the room left for text inside the row, keeping 7 pixels on the right. When it is
        // zero or less, no text is drawn and showTooltip stays true.
        int textWidth = renderWidth - (textX - x) - 7;
        boolean showTooltip = true;
        float textScale = EffectHudLayout.getTextScale();
        if (textWidth > 0) {
            // Under scaling, the limit is in unscaled font units: textWidth 60 at scale 0.5 gives
            // 120. The max of 1 keeps a tiny width from rounding to zero.
            int clipWidth = textScale != 1.0f ? Math.max(1, Math.round(textWidth / textScale)) : textWidth;
            boolean clipped = font.method_27525(name) > clipWidth;
            // The tooltip is wanted only when the name does not fit.
            showTooltip = clipped;
            if (textScale != 1.0f) {
                guiGraphics.method_51448().pushMatrix();
                guiGraphics.method_51448().translate(textX, nameY);
                guiGraphics.method_51448().scale(textScale, textScale);
                // A clipped name is cut to clipWidth minus the width of "..." and then "..." is
                // appended, so the result still fits in clipWidth.
                guiGraphics.method_35720(
                        font,
                        clipped
                                ? class_2477.method_10517().method_30934(
                                class_5348.method_29433(
                                        font.method_1714(name, clipWidth - font.method_1727("...")),
                                        class_2561.method_43470("...")
                                )
                        )
                                : name.method_30937(),
                        0,
                        0,
                        NAME_COLOR
                );
                // Drawing happens in scaled space after the translate, so the on-screen gap is
                // divided by the scale: a 20 pixel gap at 0.5 becomes 40.
                int scaledGap = Math.round((durationY - nameY) / textScale);
                guiGraphics.method_51439(font, duration, 0, scaledGap, TIME_COLOR, false);
                guiGraphics.method_51448().popMatrix();
            } else {
                guiGraphics.method_35720(
                        font,
                        clipped
                                ? class_2477.method_10517().method_30934(
                                class_5348.method_29433(
                                        font.method_1714(name, clipWidth - font.method_1727("...")),
                                        class_2561.method_43470("...")
                                )
                        )
                                : name.method_30937(),
                        textX,
                        nameY,
                        NAME_COLOR
                );
                guiGraphics.method_27535(font, duration, textX, durationY, TIME_COLOR);
            }
        }
        // The hover test is inclusive on all edges and spans renderWidth by the layout background
        // height.
        if (showTooltip && mouseX >= x && mouseX <= x + renderWidth && mouseY >= y && mouseY <= y + EffectHudLayout.getBgHeight()) {
            guiGraphics.method_64038(field_54477.method_64506(), List.of(name, duration), Optional.empty(), mouseX, mouseY);
        }
    }

    /**
     * Keeps the largest duration per key, so a longer refreshed effect raises the total and the
     * bar restarts near full.
     */
    private static void elvifen$updateEffectTotal(String key, class_1293 instance) {
        if (instance.method_48559()) {
            return;
        }
        int duration = instance.method_5584();
        Integer total = EFFECT_TOTAL_TICKS.get(key);
        if (total == null || duration > total) {
            EFFECT_TOTAL_TICKS.put(key, duration);
        }
    }

    private static void elvifen$renderTimeOverlay(class_332 guiGraphics, int x, int y, int width, int height, class_1293 instance, String key, float deltaTicks) {
        if (instance.method_48559()) {
            return;
        }
        Integer total = EFFECT_TOTAL_TICKS.get(key);
        if (total == null || total <= 0) {
            return;
        }
        int remaining = instance.method_5584();
        // Gives the fraction of the total left, clamped to 0..1; for example, 600 of 1200 gives
        // 0.5.
        float progress = Math.max(0.0f, Math.min(1.0f, remaining / (float)total));
        // The first render for a key starts from the true fraction, so the bar does not animate
        // in.
        float current = EFFECT_PROGRESS.getOrDefault(key, progress);
        // Eases a quarter of the way per unit of deltaTicks: going from 1.0 toward 0.8 with
        // deltaTicks 1 gives 0.95.
        float lerpT = Math.min(1.0f, Math.max(0.0f, deltaTicks) * 0.25f);
        float smoothed = current + (progress - current) * lerpT;
        EFFECT_PROGRESS.put(key, smoothed);
        int overlayWidth = Math.round(width * smoothed);
        if (overlayWidth <= 0) {
            return;
        }
        int insetTop = 2;
        int insetBottom = 4;
        // The bar is inset 2 pixels at the top and sides and 4 at the bottom, and the checks skip
        // it when the insets leave no area. For example, width 120 at 0.95 gives overlayWidth 114
        // and a bar from x+2 to x+112.
        int yTop = y + insetTop;
        int yBottom = y + height - insetBottom;
        if (yBottom <= yTop) {
            return;
        }
        int insetSides = 2;
        int xLeft = x + insetSides;
        int xRight = x + overlayWidth - insetSides;
        if (xRight <= xLeft) {
            return;
        }
        guiGraphics.method_25294(xLeft, yTop, xRight, yBottom, TIMER_OVERLAY_COLOR);
    }

    private static String elvifen$getEffectKey(class_6880<class_1291> effect, int amplifier) {
        // Uses the registry key's location when method_40230 has one, otherwise the toString of
        // comp_349.
        String base = effect.method_40230().map(key -> key.method_29177().toString()).orElseGet(() -> effect.comp_349().toString());
        return base + "#" + amplifier;
    }
}
