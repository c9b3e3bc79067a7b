/*
 * Takes over the status-effect drawing of class_329: the injection at the head of renderEffects
 * draws its own panels and then cancels, so the original drawing never runs. Each instance for
 * which method_5592 is true gets one row, and rows stack upward from the bottom-left margin. Each
 * row has a background, a translucent bar, the icon, the name and a formatted duration. Two static
 * maps, keyed by effect id plus amplifier, carry state from frame to frame: the largest duration
 * seen and the last smoothed bar fraction. Both maps are cleared when no instance is active, and
 * keys that were not drawn are pruned after each pass that draws at least one row.
 */
package elvifen.mixin.client;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import elvifen.compat.Draw;
import elvifen.util.EffectDurationFormat;
import elvifen.util.EffectHudLayout;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_6880;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class GuiEffectsMixin {
    private static final class_2960 EFFECT_BG =
            class_2960.method_60654("elvifen:textures/gui/effectbg.png");
    private static final int NAME_Y_OFFSET = 10;
    private static final int TIME_Y_OFFSET = 20;
    private static final int TEXT_BASE_OFFSET_X = 6;
    private static final int NAME_COLOR = 0xFFBFBFBF;
    private static final int TIME_COLOR = 0xFFBFBFBF;
    private static final int BG_COLOR = 0xBFFFFFFF;
    private static final int TIMER_OVERLAY_COLOR = 0x22FFFFFF;
    /**
     * Largest duration seen per key, used as the bar's full length. It only grows, so the bar
     * shrinks from full as the duration counts down. A reapplied effect that is shorter than the
     * stored total starts with a partly filled bar.
     */
    private static final Map<String, Integer> EFFECT_TOTAL_TICKS = new HashMap<>();
    /**
     * Last drawn bar fraction per key; it is read back on the next frame so the bar eases toward
     * the true fraction instead of jumping.
     */
    private static final Map<String, Float> EFFECT_PROGRESS = new HashMap<>();

    @Shadow
    private class_310 field_2035;

    // Replaces the vanilla effect icons with a stacked list in the bottom-left corner.
    @Inject(method = "renderEffects(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/client/DeltaTracker;)V", at = @At("HEAD"), cancellable = true)
    private void elvifen$renderCustomEffects(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci) {
        class_1657 player = field_2035.field_1724;
        if (player == null) {
            ci.cancel();
            return;
        }
        // Cancelling here leaves both maps untouched, so bar state survives while a screen of this
        // kind is open.
        if (field_2035.field_1755 != null && field_2035.field_1755.method_64507()) {
            ci.cancel();
            return;
        }

        Collection<class_1293> activeEffects = player.method_6026();
        if (activeEffects.isEmpty()) {
            EFFECT_TOTAL_TICKS.clear();
            EFFECT_PROGRESS.clear();
            ci.cancel();
            return;
        }
        class_327 font = field_2035.field_1772;
        List<class_1293> visible = new ArrayList<>();
        for (class_1293 instance : activeEffects) {
            // Instances that fail this test get no row and never reach activeKeys, so their map
            // entries are pruned at the end of the pass.
            if (instance.method_5592()) {
                visible.add(instance);
            }
        }
        // Returning here skips the pruning below, so stale keys stay until a later frame draws a
        // row or no instance is active.
        if (visible.isEmpty()) {
            ci.cancel();
            return;
        }

        int bgWidth = EffectHudLayout.getBgWidth();
        int bgHeight = EffectHudLayout.getBgHeight();
        int iconSize = EffectHudLayout.getIconSize();
        int iconOffsetX = EffectHudLayout.getIconOffsetX();
        int iconOffsetY = EffectHudLayout.getIconOffsetY();
        int textOffsetX = EffectHudLayout.getTextOffsetX();
        int textOffsetY = EffectHudLayout.getTextOffsetY();
        int rowGap = EffectHudLayout.getRowGap();
        int baseX = EffectHudLayout.getMarginLeft();
        // Top of the lowest row. Example: screen height 240, bgHeight 30 and bottom margin 4 give
        // 206.
        int baseY = guiGraphics.method_51443() - bgHeight - EffectHudLayout.getMarginBottom();

        int row = 0;
        Set<String> activeKeys = new HashSet<>();
        for (class_1293 instance : visible) {
            int x = baseX;
            // Rows grow upward. With bgHeight 30 and rowGap 2, row 2 sits at baseY - 64.
            int y = baseY - (row * (bgHeight + rowGap));

            // The background is drawn first so that the bar, icon and text land on top of it.
            Draw.tex(guiGraphics, EFFECT_BG, x, y, 0, 0, bgWidth, bgHeight, bgWidth, bgHeight, BG_COLOR);

            class_6880<class_1291> effect = instance.method_5579();
            // Keying by amplifier as well as id gives the same effect at two amplifiers separate
            // totals and separate bars.
            String key = elvifen$getEffectKey(effect, instance.method_5578());
            activeKeys.add(key);
            // Must run before the bar is drawn. On the first frame for a key the total equals the
            // current duration, so the bar starts full.
            elvifen$updateEffectTotal(key, instance);
            elvifen$renderTimeOverlay(guiGraphics, x, y, bgWidth, bgHeight, instance, key, deltaTracker.method_60638());

            class_2960 icon = class_329.method_71644(effect);
            guiGraphics.method_52706(class_10799.field_56883, icon, x + iconOffsetX, y + iconOffsetY, iconSize, iconSize);

            class_2561 name = effect.comp_349().method_5560();
            class_2561 duration = EffectDurationFormat.format(instance);

            int nameY = y + NAME_Y_OFFSET + textOffsetY;
            int timeY = y + TIME_Y_OFFSET + font.field_2000 + textOffsetY + EffectHudLayout.getTextGap();
            int textX = x + iconOffsetX + iconSize + TEXT_BASE_OFFSET_X + textOffsetX;

            float textScale = EffectHudLayout.getTextScale();
            // When scaled, the text is drawn at the origin of a translated and scaled matrix, so
            // the name keeps its position and only its size changes. The name-to-duration gap is
            // divided by the scale so that, once scaled, it matches timeY - nameY. Example: font
            // height 9 and text gap 0 give 19, and at scale 0.8 round(23.75) = 24 scales back to
            // 19.2.
            if (textScale != 1.0f) {
                guiGraphics.method_51448().pushMatrix();
                guiGraphics.method_51448().translate(textX, nameY);
                guiGraphics.method_51448().scale(textScale, textScale);
                guiGraphics.method_51439(font, name, 0, 0, NAME_COLOR, false);
                int scaledGap = Math.round((TIME_Y_OFFSET + font.field_2000 + EffectHudLayout.getTextGap() - NAME_Y_OFFSET) / textScale);
                guiGraphics.method_51439(font, duration, 0, scaledGap, TIME_COLOR, false);
                guiGraphics.method_51448().popMatrix();
            } else {
                guiGraphics.method_51439(font, name, textX, nameY, NAME_COLOR, false);
                guiGraphics.method_51439(font, duration, textX, timeY, TIME_COLOR, false);
            }
            row++;
        }

        EFFECT_TOTAL_TICKS.keySet().retainAll(activeKeys);
        EFFECT_PROGRESS.keySet().retainAll(activeKeys);
        // Cancelled on every path, so the original effect drawing never runs.
        ci.cancel();
    }

    /**
     * Skipped when method_48559 is true. No total is then stored, so such instances never get a
     * bar.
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

    private static void elvifen$renderTimeOverlay(class_332 guiGraphics, int x, int y, int width, int height,
            class_1293 instance, String key, float deltaTicks) {
        if (instance.method_48559()) {
            return;
        }
        Integer total = EFFECT_TOTAL_TICKS.get(key);
        // A missing or zero total means no bar; this also guards the division below.
        if (total == null || total <= 0) {
            return;
        }
        int remaining = instance.method_5584();
        float progress = Math.max(0f, Math.min(1f, (float) remaining / (float) total));
        // With no stored value the target itself is used, so a new bar appears at its true length
        // rather than growing from zero.
        float current = EFFECT_PROGRESS.getOrDefault(key, progress);
        // The bar moves a quarter of the remaining distance per tick of deltaTicks, capped at the
        // full distance. Example: deltaTicks 1 gives a step of 0.25, and 4 or more snaps straight
        // to the target.
        float lerpT = Math.min(1f, Math.max(0f, deltaTicks) * 0.25f);
        float smoothed = current + (progress - current) * lerpT;
        EFFECT_PROGRESS.put(key, smoothed);
        // Example: width 100 and a smoothed fraction of 0.5 give 50.
        int overlayWidth = Math.round(width * smoothed);
        if (overlayWidth <= 0) {
            return;
        }

        int insetTop = 2;
        int insetBottom = 4;
        int yTop = y + insetTop;
        int yBottom = y + height - insetBottom;
        if (yBottom <= yTop) {
            return;
        }

        int insetSides = 2;
        int xLeft = x + insetSides;
        int xRight = x + overlayWidth - insetSides;
        // Both sides are inset by 2, so overlayWidth must exceed 4 for anything to be drawn.
        if (xRight <= xLeft) {
            return;
        }
        guiGraphics.method_25294(xLeft, yTop, xRight, yBottom, TIMER_OVERLAY_COLOR);
    }

    /**
     * Uses the registry id when method_40230 yields one, and otherwise the held value's toString.
     * The amplifier is appended after '#', giving the form id#1.
     */
    private static String elvifen$getEffectKey(class_6880<class_1291> effect, int amplifier) {
        String base = effect.method_40230().map(key -> key.method_29177().toString())
                .orElseGet(() -> effect.comp_349().toString());
        return base + "#" + amplifier;
    }
}
