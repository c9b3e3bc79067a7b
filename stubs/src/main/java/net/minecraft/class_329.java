// Stand-in for Minecraft's Gui (class_329), so ElviFen runs without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class class_329 { // Gui
    private static final class_2960 HOTBAR_SPRITE = class_2960.method_60656("hud/hotbar");
    private static final class_2960 HOTBAR_SELECTION_SPRITE = class_2960.method_60656("hud/hotbar_selection");
    private static final class_2960 field_45312 = class_2960.method_60656("hud/hotbar_offhand_left"); // HOTBAR_OFFHAND_LEFT_SPRITE
    private static final class_2960 field_45313 = class_2960.method_60656("hud/hotbar_offhand_right"); // HOTBAR_OFFHAND_RIGHT_SPRITE
    private static final class_2960 EFFECT_BACKGROUND_SPRITE = class_2960.method_60656("hud/effect_background");
    private static final class_2960 HEART_CONTAINER_SPRITE = class_2960.method_60656("hud/heart/container");
    private static final class_2960 HEART_FULL_SPRITE = class_2960.method_60656("hud/heart/full");
    private static final class_2960 HEART_HALF_SPRITE = class_2960.method_60656("hud/heart/half");
    private static final class_2960 FOOD_EMPTY_SPRITE = class_2960.method_60656("hud/food_empty");
    private static final class_2960 FOOD_FULL_SPRITE = class_2960.method_60656("hud/food_full");
    private final class_310 field_2035; // minecraft
    private final class_340 debugOverlay;
    private final class_11224 experienceBar;
    private final class_11226 locatorBar;
    public final List<class_2561> chat = new ArrayList<>(); // chat (stand-in for its ChatComponent: the messages, oldest first)
    private class_1799 lastToolHighlight = class_1799.field_8037;
    private int toolHighlightTimer;

    public class_329(class_310 minecraft) {
        this.field_2035 = minecraft;
        this.debugOverlay = new class_340(minecraft);
        this.experienceBar = new class_11224(minecraft);
        this.locatorBar = new class_11226(minecraft);
    }

    public class_340 method_53531() { // getDebugOverlay
        return this.debugOverlay;
    }

    /** Hotbar and bars, then the effects, then the F3 overlay when shown. */
    public void method_1753(class_332 guiGraphics, class_9779 deltaTracker) { // render
        // Unlike the game, this stub draws no crosshair, chat, scoreboard, boss bars, armor or air
        // bubbles, and it does not check the hide-GUI option.
        if (this.field_2035.field_1724 == null) return;
        method_1759(guiGraphics, deltaTracker);
        class_11223 bar = nextContextualInfoBar();
        if (bar != null) {
            bar.method_70865(guiGraphics, deltaTracker);
            bar.render(guiGraphics, deltaTracker);
        }
        if (!this.field_2035.field_1724.method_56992()) {
            if (this.field_2035.field_1724.field_7520 > 0) {
                class_11223.method_70866(guiGraphics, this.field_2035.field_1772, this.field_2035.field_1724.field_7520);
            }
            method_1760(guiGraphics);
        }
        method_1749(guiGraphics);
        method_1765(guiGraphics, deltaTracker);
        if (this.debugOverlay.method_53536()) this.debugOverlay.method_1846(guiGraphics);
    }

    /** Vanilla's nextContextualInfoState: the locator bar while waypoints are tracked, unless the experience just changed. */
    private class_11223 nextContextualInfoBar() {
        class_746 player = this.field_2035.field_1724;
        boolean experience = !player.method_56992(); // gameMode.hasExperience
        if (!player.field_3944.waypoints.isEmpty() && !(experience && player.experienceDisplayStartTick + 100 > player.field_6012)) {
            return this.locatorBar;
        }
        return experience ? this.experienceBar : null;
    }

    /** Stand-in for Gui.tick: the held-item name shows for 40 ticks after the selected item changes. */
    public void tick(boolean paused) { // tick
        class_1657 player = this.field_2035.field_1724;
        if (player == null || paused) return;
        class_1799 selected = player.method_31548().method_7391();
        if (selected.method_7960()) {
            this.toolHighlightTimer = 0;
        } else if (this.lastToolHighlight.method_7960() || !selected.method_31574(this.lastToolHighlight.method_7909())) {
            // The game scales these 40 ticks by the notification display time option, but this
            // stub always uses 40.
            this.toolHighlightTimer = 40;
        } else if (this.toolHighlightTimer > 0) {
            this.toolHighlightTimer--;
        }
        this.lastToolHighlight = selected;
    }

    private void method_1759(class_332 guiGraphics, class_9779 deltaTracker) { // renderItemHotbar
        class_1657 player = this.field_2035.field_1724;
        if (player == null) return;
        class_1799 offhand = player.method_6079();
        class_1306 offhandArm = player.method_6068().method_5928();
        int center = guiGraphics.method_51421() / 2;
        int width = 182;
        int half = 91;
        guiGraphics.method_52706(class_10799.field_56883, HOTBAR_SPRITE, center - 91, guiGraphics.method_51443() - 22, 182, 22);
        guiGraphics.method_52706(class_10799.field_56883, HOTBAR_SELECTION_SPRITE,
                center - 91 - 1 + player.method_31548().method_67532() * 20, guiGraphics.method_51443() - 22 - 1, 24, 23);
        if (!offhand.method_7960()) {
            if (offhandArm == class_1306.field_6182) {
                guiGraphics.method_52706(class_10799.field_56883, field_45312, center - 91 - 29, guiGraphics.method_51443() - 23, 29, 24);
            } else {
                guiGraphics.method_52706(class_10799.field_56883, field_45313, center + 91, guiGraphics.method_51443() - 23, 29, 24);
            }
        }
        int seed = 1;
        for (int i = 0; i < 9; i++) {
            int x = center - 90 + i * 20 + 2;
            int y = guiGraphics.method_51443() - 16 - 3;
            method_1762(guiGraphics, x, y, deltaTracker, player, player.method_31548().method_5438(i), seed++);
        }
        if (!offhand.method_7960()) {
            int y = guiGraphics.method_51443() - 16 - 3;
            if (offhandArm == class_1306.field_6182) {
                method_1762(guiGraphics, center - 91 - 26, y, deltaTracker, player, offhand, seed++);
            } else {
                method_1762(guiGraphics, center + 91 + 10, y, deltaTracker, player, offhand, seed++);
            }
        }
    }

    private void method_1762(class_332 guiGraphics, int x, int y, class_9779 deltaTracker, class_1657 player, class_1799 stack, int seed) { // renderSlot
        // The game also draws the stack count, durability bar and pickup bob here, but this stub
        // draws only the item.
        if (!stack.method_7960()) guiGraphics.method_51428(stack, x, y, seed);
    }

    /** Ten heart containers, filled from the player's health; ten food icons from the right, from its food level. */
    private void method_1760(class_332 guiGraphics) { // renderPlayerHealth
        class_1657 player = this.field_2035.field_1724;
        int health = (int) Math.ceil(player.method_6032());
        int left = guiGraphics.method_51421() / 2 - 91;
        int right = guiGraphics.method_51421() / 2 + 91;
        int top = guiGraphics.method_51443() - 39;
        // This stub always draws ten hearts, whatever the maximum health. The game adds rows for
        // higher maximum health and absorption, and swaps sprites for hardcore, poison, wither and
        // freezing.
        for (int i = 0; i < 10; i++) {
            int x = left + i * 8;
            guiGraphics.method_52706(class_10799.field_56883, HEART_CONTAINER_SPRITE, x, top, 9, 9);
            if (i * 2 + 1 < health) {
                guiGraphics.method_52706(class_10799.field_56883, HEART_FULL_SPRITE, x, top, 9, 9);
            } else if (i * 2 + 1 == health) {
                guiGraphics.method_52706(class_10799.field_56883, HEART_HALF_SPRITE, x, top, 9, 9);
            }
        }
        for (int i = 0; i < 10; i++) {
            int x = right - i * 8 - 9;
            guiGraphics.method_52706(class_10799.field_56883, FOOD_EMPTY_SPRITE, x, top, 9, 9);
            // This stub draws food icons only as full or empty, while the game draws a half icon
            // for an odd food level, so 19 shows nine full icons here but nine and a half in the
            // game.
            if (i * 2 + 1 < player.foodLevel) guiGraphics.method_52706(class_10799.field_56883, FOOD_FULL_SPRITE, x, top, 9, 9);
        }
    }

    private void method_1749(class_332 guiGraphics) { // renderSelectedItemName
        if (this.toolHighlightTimer <= 0 || this.lastToolHighlight.method_7960()) return;
        class_327 font = this.field_2035.field_1772;
        class_2561 name = this.lastToolHighlight.method_7964();
        int x = (guiGraphics.method_51421() - font.method_27525(name)) / 2;
        int y = guiGraphics.method_51443() - 59;
        if (this.field_2035.field_1724.method_56992()) y += 14;
        int alpha = Math.min(255, this.toolHighlightTimer * 256 / 10);
        if (alpha > 0) guiGraphics.method_27535(font, name, x, y, alpha << 24 | 0xFFFFFF);
    }

    /** Vanilla draws the effect icons top right, unless the screen shows them itself. */
    private void method_1765(class_332 guiGraphics, class_9779 deltaTracker) { // renderEffects
        Collection<class_1293> effects = this.field_2035.field_1724.method_6026();
        if (effects.isEmpty() || this.field_2035.field_1755 != null && this.field_2035.field_1755.method_64507()) return;
        int n = 0;
        for (class_1293 effect : effects) {
            if (!effect.method_5592()) continue;
            // This stub puts all effects in one top row. The game puts harmful effects in a second
            // row below, uses a separate background for ambient effects and makes icons blink when
            // they are about to end.
            int x = guiGraphics.method_51421() - 25 - 25 * n++;
            guiGraphics.method_52706(class_10799.field_56883, EFFECT_BACKGROUND_SPRITE, x, 1, 24, 24);
            guiGraphics.method_52706(class_10799.field_56883, method_71644(effect.method_5579()), x + 3, 4, 18, 18);
        }
    }

    public static class_2960 method_71644(class_6880<class_1291> effect) { // getMobEffectSprite
        return effect.method_40230()
                .map(key -> class_2960.method_60655(key.method_29177().method_12836(), "mob_effect/" + key.method_29177().method_12832()))
                .orElse(class_2960.method_60656("missingno"));
    }
}
