/*
 * Replaces how the enchanting table screen draws and handles its three offer entries, moving and
 * resizing them by the offsets and size overrides that EnchantmentEntryLayout returns. Each frame,
 * the background hook shrinks the screen's image size to the scaled texture, re-centres it and
 * then draws the entries. The render hooks count hover checks per frame and draw cost numbers over
 * the finished screen. The click hook tests the same moved rectangles. All hooks rebuild entry
 * rectangles from the left and top positions that the background hook writes, so that hook must
 * run before the others see correct positions.
 */
package elvifen.mixin.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import elvifen.compat.Draw;
import elvifen.util.EnchantmentEntryLayout;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11876;
import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1718;
import net.minecraft.class_1887;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_486;
import net.minecraft.class_487;
import net.minecraft.class_5250;
import net.minecraft.class_5348;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9848;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_486.class)
public class EnchantmentScreenMixin {

    /**
     * Drawn at half scale, so the texture's 424 by 472 pixels cover 212 by 236 on screen.
     */
    private static final class_2960 ENCHANT_BG =
            class_2960.method_60654("minecraft:textures/gui/container/enchantbg.png");

    @Shadow
    @Final
    private static class_2960 field_45466; // ENCHANTMENT_SLOT_DISABLED_SPRITE
    @Shadow
    @Final
    private static class_2960 field_45467; // ENCHANTMENT_SLOT_HIGHLIGHTED_SPRITE
    @Shadow
    @Final
    private static class_2960 field_45468; // ENCHANTMENT_SLOT_SPRITE
    @Shadow
    @Final
    private static class_2960[] field_45464; // ENCHANTMENT_LEVEL_SPRITES
    @Shadow
    @Final
    private static class_2960[] field_45465; // ENCHANTMENT_LEVEL_DISABLED_SPRITES

    private static final int BG_WIDTH = 424;
    private static final int BG_HEIGHT = 472;
    private static final float BG_SCALE = 0.5f;

    @Unique
    private int elvifen$entryIndex = 0;

    @Unique
    private int elvifen$currentEntryIndex = 0;

    @Unique
    private int elvifen$hoverIndex = 0;

    /**
     * Runs first in each background pass and cancels the original, so the screen's own background
     * and entry drawing never run.
     */
    @Inject(method = "renderBg(Lnet/minecraft/client/gui/GuiGraphics;FII)V", at = @At("HEAD"), cancellable = true)
    private void elvifen$renderCustomBackground(class_332 guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        elvifen$entryIndex = 0;
        elvifen$currentEntryIndex = 0;
        class_486 screen = (class_486) (Object) this;
        AbstractContainerScreenAccessor container = (AbstractContainerScreenAccessor) this;

        // Screen footprint of the background texture at its drawn scale
        int scaledWidth = Math.round(BG_WIDTH * BG_SCALE);
        int scaledHeight = Math.round(BG_HEIGHT * BG_SCALE);
        // Centres the 212 by 236 panel, so a 400 by 300 screen gives left 94 and top 32.
        int newLeftPos = (screen.field_22789 - scaledWidth) / 2;
        int newTopPos = (screen.field_22790 - scaledHeight) / 2;

        // Writing these back through the accessor means the screen's own code, and every hook
        // below that reads left and top, uses the moved panel.
        container.elvifen$setImageWidth(scaledWidth);
        container.elvifen$setImageHeight(scaledHeight);
        container.elvifen$setLeftPos(newLeftPos);
        container.elvifen$setTopPos(newTopPos);

        // Render background scaled down to match
        guiGraphics.method_51448().pushMatrix();
        guiGraphics.method_51448().translate(newLeftPos, newTopPos);
        guiGraphics.method_51448().scale(BG_SCALE, BG_SCALE);
        Draw.tex(guiGraphics, ENCHANT_BG, 0, 0, 0.0F, 0.0F, BG_WIDTH, BG_HEIGHT, BG_WIDTH, BG_HEIGHT);
        guiGraphics.method_51448().popMatrix();

        elvifen$renderCustomEntries(guiGraphics, mouseX, mouseY);

        ci.cancel();
    }

    /**
     * Must run before any hover check in the same frame, so the redirect below counts from entry 0
     * again.
     */
    @Inject(method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V", at = @At("HEAD"))
    private void elvifen$resetHoverIndex(class_332 guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        elvifen$hoverIndex = 0;
    }

    /**
     * Runs after everything else in render, so these numbers sit on top of the entries and slots.
     */
    @Inject(method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V", at = @At("TAIL"))
    private void elvifen$renderEntryLevelsOverlay(class_332 guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        AbstractContainerScreenAccessor container = (AbstractContainerScreenAccessor) this;
        class_1718 menu = (class_1718) container.elvifen$getMenu();
        class_1657 player = class_310.method_1551().field_1724;
        boolean creative = player != null && player.method_56992();
        int lapis = menu.method_7638();
        int leftPos = container.elvifen$getLeftPos();
        int topPos = container.elvifen$getTopPos();

        int overrideW = EnchantmentEntryLayout.getWidthOverride();
        int overrideH = EnchantmentEntryLayout.getHeightOverride();
        // 108 by 19 is the default entry size when no override is set.
        int w = overrideW > 0 ? overrideW : 108;
        int h = overrideH > 0 ? overrideH : 19;

        int lineHeight = class_310.method_1551().field_1772.field_2000;
        for (int i = 0; i < 3; i++) {
            int cost = menu.field_7808[i];
            if (cost > 0) {
                // Entry i needs i + 1 lapis as well as the cost, so the third entry needs 3;
                // creative mode skips both checks.
                boolean canAfford = creative || (player != null && player.field_7520 >= cost && lapis >= i + 1);
                String costText = Integer.toString(cost);
                int costWidth = class_310.method_1551().field_1772.method_1727(costText);
                int dx = EnchantmentEntryLayout.getOffsetX(i);
                int dy = EnchantmentEntryLayout.getOffsetY(i);

                int x = leftPos + 60 + dx;
                int y = topPos + 14 + (19 * i) + dy;
                // Right-aligns the number 2 pixels in from the entry's edge, e.g. width 108 and a
                // 12 pixel number put it at x + 94, but never left of x + 28.
                int levelX = x + w - 2 - costWidth;
                // Vertically centres the line, e.g. height 19 and line height 9 give y + 5, then
                // moves it 2 pixels lower.
                int levelY = y + Math.max(0, (h - lineHeight) / 2) + 2;
                if (levelX < x + 28) {
                    levelX = x + 28;
                }
                int levelColor = canAfford ? class_9848.method_61334(8453920) : class_9848.method_61334(8355711);

                guiGraphics.method_25303(
                        class_310.method_1551().field_1772,
                        costText,
                        levelX,
                        levelY,
                        levelColor
                );
            }
        }
    }

    /**
     * Each isHovering call in render is treated as one entry in call order, so the calls must come
     * as entries 0, 1 and 2.
     */
    @Redirect(method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screens/inventory/EnchantmentScreen;isHovering(IIIIDD)Z"))
    private boolean elvifen$redirectHover(class_486 screen, int x, int y, int width, int height, double mouseX, double mouseY) {
        // Clamping to 2 makes a fourth or later call in the same frame reuse the third entry's
        // offsets instead of reading past the layout.
        int index = Math.min(2, elvifen$hoverIndex);
        elvifen$hoverIndex++;

        int dx = EnchantmentEntryLayout.getOffsetX(index);
        int dy = EnchantmentEntryLayout.getOffsetY(index);
        int overrideW = EnchantmentEntryLayout.getWidthOverride();
        int overrideH = EnchantmentEntryLayout.getHeightOverride();
        // Without an override, the width and height the original call passed are kept.
        int w = overrideW > 0 ? overrideW : width;
        int h = overrideH > 0 ? overrideH : height;

        int shiftedX = x + dx;
        int shiftedY = y + dy;
        // Same half-open test as the entry drawing code, so the right and bottom edges count as
        // outside.
        return mouseX >= shiftedX && mouseY >= shiftedY && mouseX < shiftedX + w && mouseY < shiftedY + h;
    }

    @Unique
    private static boolean isEnchantmentEntrySprite(class_2960 sprite) {
        if (sprite == null) {
            return false;
        }
        if (sprite == field_45466 || sprite == field_45467 || sprite == field_45468) {
            return true;
        }
        for (class_2960 id : field_45464) {
            if (sprite == id) {
                return true;
            }
        }
        for (class_2960 id : field_45465) {
            if (sprite == id) {
                return true;
            }
        }
        return false;
    }

    @Unique
    private void elvifen$renderCustomEntries(class_332 guiGraphics, int mouseX, int mouseY) {
        AbstractContainerScreenAccessor container = (AbstractContainerScreenAccessor) this;
        int leftPos = container.elvifen$getLeftPos();
        int topPos = container.elvifen$getTopPos();

        int overrideW = EnchantmentEntryLayout.getWidthOverride();
        int overrideH = EnchantmentEntryLayout.getHeightOverride();
        int w = overrideW > 0 ? overrideW : 108;
        int h = overrideH > 0 ? overrideH : 19;

        class_1718 menu = (class_1718) container.elvifen$getMenu();
        class_1657 player = class_310.method_1551().field_1724;
        boolean creative = player != null && player.method_56992();
        int lapis = menu.method_7638();

        // Called once before the loop, so the three name lookups below take their results from
        // this instance in entry order after the same setup each frame.
        class_487.method_2481().method_2480(menu.method_17413());

        for (int i = 0; i < 3; i++) {
            int dx = EnchantmentEntryLayout.getOffsetX(i);
            int dy = EnchantmentEntryLayout.getOffsetY(i);
            int x = leftPos + 60 + dx;
            int y = topPos + 14 + (19 * i) + dy;
            int cost = menu.field_7808[i];
            boolean enabled = cost > 0;
            boolean canAfford = creative || (player != null && player.field_7520 >= cost && lapis >= i + 1);

            // An entry under the mouse uses the highlighted sprite only when it can be taken;
            // otherwise hovered and idle unusable entries share the disabled sprite.
            if (mouseX >= x && mouseY >= y && mouseX < x + w && mouseY < y + h) {
                if (enabled && canAfford) {
                    Draw.sprite(guiGraphics, field_45467, x, y, w, h);
                    // Also issues this call only for the hovered entry that can be taken.
                    guiGraphics.method_74037(class_11876.field_62455);
                } else {
                    Draw.sprite(guiGraphics, field_45466, x, y, w, h);
                }
            } else if (enabled && canAfford) {
                Draw.sprite(guiGraphics, field_45468, x, y, w, h);
            } else {
                Draw.sprite(guiGraphics, field_45466, x, y, w, h);
            }

            if (enabled) {
                String costText = "Lv " + cost;
                int costWidth = class_310.method_1551().field_1772.method_1727(costText);
                // Leaves 22 pixels for the icon and padding next to the cost, e.g. width 108 and a
                // 24 pixel cost give 62; it never goes below 0.
                int textWidth = Math.max(0, w - 22 - costWidth);
                class_5348 name = class_487.method_2481()
                        .method_2479(class_310.method_1551().field_1772, textWidth);
                int nameColor = canAfford ? -1 : class_9848.method_61334(8355711);
                int levelColor = canAfford ? 16777215 : 8355711;

                // Starts the name past the 16 pixel level icon drawn at x + 1.
                int nameX = x + 20;
                int lineHeight = class_310.method_1551().field_1772.field_2000;
                int centerY = y + Math.max(0, (h - lineHeight) / 2) + 1;
                int nameY = centerY;
                int levelX = x + w - 1 - costWidth;
                int levelY = centerY;
                // The cost's right-edge position is clamped so it never sits closer than 2 pixels
                // to the name's start.
                if (levelX < nameX + 2) {
                    levelX = nameX + 2;
                }

                // The name wraps before the cost position, e.g. width 108 and cost width 24 give
                // levelX x + 83 and a wrap width of 62.
                int wrapWidth = Math.max(0, levelX - 1 - nameX);
                guiGraphics.method_51440(
                        class_310.method_1551().field_1772,
                        name,
                        nameX,
                        nameY,
                        wrapWidth,
                        nameColor,
                        false
                );

                // Indexes both sprite arrays by entry number, so each needs at least three
                // elements.
                class_2960 levelSprite = canAfford ? field_45464[i] : field_45465[i];
                Draw.sprite(guiGraphics, levelSprite, x + 1, y + 1, 16, 16);

                // The tooltip is drawn only for enabled entries, right after that entry, while the
                // mouse is inside it.
                if (mouseX >= x && mouseY >= y && mouseX < x + w && mouseY < y + h) {
                    elvifen$renderEntryTooltip(guiGraphics, i, mouseX, mouseY, cost, lapis, creative);
                }
            }
        }
    }

    @Unique
    private void elvifen$renderEntryTooltip(class_332 guiGraphics, int index, int mouseX, int mouseY, int cost, int lapis, boolean creative) {
        AbstractContainerScreenAccessor container = (AbstractContainerScreenAccessor) this;
        class_1718 menu = (class_1718) container.elvifen$getMenu();
        if (cost <= 0) {
            return;
        }
        int clueLevel = menu.field_7810[index];
        if (clueLevel < 0) {
            return;
        }
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1724 == null) {
            return;
        }

        class_2378<class_1887> registry = mc.field_1687.method_30349().method_30530(class_7924.field_41265);
        // The menu's clue id is looked up in the world's enchantment registry, so the clue name
        // needs a loaded world.
        Optional<? extends class_6880<class_1887>> clue = registry.method_40265(menu.field_7812[index]);
        if (clue.isEmpty()) {
            return;
        }

        class_6880<class_1887> clueHolder = clue.get();
        List<class_2561> tooltip = new ArrayList<>();

        tooltip.add(class_2561.method_48322("container.enchant.clue", "%s . . . ?", new Object[]{
                class_1887.method_8179(clueHolder, clueLevel)
        }));

        // The level requirement line appears in red only when the player falls short of the cost
        // and is not in creative mode.
        if (!creative && mc.field_1724.field_7520 < cost) {
            tooltip.add(
                    class_2561.method_48322("container.enchant.level.requirement", "Level Requirement: %s", new Object[]{cost}).method_27692(class_124.field_1061)
            );
        }

        // Entry i costs i + 1 lapis, and the same number is shown as the enchantment level count
        // below.
        int lapisCost = index + 1;
        class_5250 lapisText;
        if (lapisCost == 1) {
            lapisText = class_2561.method_48321("container.enchant.lapis.one", "1 Lapis Lazuli");
        } else {
            lapisText = class_2561.method_48322("container.enchant.lapis.many", "%s Lapis Lazuli", new Object[]{lapisCost});
        }

        // The lapis line is red when the held lapis is below the cost.
        tooltip.add(lapisText.method_27692(lapis >= lapisCost ? class_124.field_1080 : class_124.field_1061));

        class_5250 levelText;
        if (lapisCost == 1) {
            levelText = class_2561.method_48321("container.enchant.level.one", "1 Enchantment Level");
        } else {
            levelText = class_2561.method_48322("container.enchant.level.many", "%s Enchantment Levels", new Object[]{lapisCost});
        }

        tooltip.add(levelText.method_27692(class_124.field_1080));
        guiGraphics.method_51434(mc.field_1772, tooltip, mouseX, mouseY);
    }

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void elvifen$offsetEnchantmentClick(class_11909 event, boolean doubleClick, CallbackInfoReturnable<Boolean> cir) {
        AbstractContainerScreenAccessor container = (AbstractContainerScreenAccessor) this;
        class_1718 menu = (class_1718) container.elvifen$getMenu();
        class_437 screen = (class_437) (Object) this;
        int leftPos = container.elvifen$getLeftPos();
        int topPos = container.elvifen$getTopPos();
        // Uses the image size currently stored, which after the background hook has run is the 212
        // by 236 panel, so this is then the same as leftPos and topPos.
        int vanillaLeft = (screen.field_22789 - container.elvifen$getImageWidth()) / 2;
        int vanillaTop = (screen.field_22790 - container.elvifen$getImageHeight()) / 2;

        int overrideW = EnchantmentEntryLayout.getWidthOverride();
        int overrideH = EnchantmentEntryLayout.getHeightOverride();
        int w = overrideW > 0 ? overrideW : 108;
        int h = overrideH > 0 ? overrideH : 19;

        double mouseX = event.comp_4798();
        double mouseY = event.comp_4799();
        boolean hitVanilla = false;
        boolean hitCustom = false;
        for (int i = 0; i < 3; i++) {
            int dx = EnchantmentEntryLayout.getOffsetX(i);
            int dy = EnchantmentEntryLayout.getOffsetY(i);
            int x = leftPos + 60 + dx;
            int y = topPos + 14 + (19 * i) + dy;
            if (mouseX >= x && mouseY >= y && mouseX < x + w && mouseY < y + h) {
                hitCustom = true;
                class_310 mc = class_310.method_1551();
                // Only when the menu accepts the choice for this player is the button click sent
                // for entry i and the event reported as handled.
                if (mc.field_1724 != null && menu.method_7604(mc.field_1724, i)) {
                    mc.field_1761.method_2900(menu.field_7763, i);
                    cir.setReturnValue(true);
                    cir.cancel();
                    return;
                }
            }
            int vanillaX = vanillaLeft + 60;
            int vanillaY = vanillaTop + 14 + (19 * i);
            // Tests the unshifted 108 by 19 rectangle for entry i.
            if (mouseX >= vanillaX && mouseY >= vanillaY && mouseX < vanillaX + 108 && mouseY < vanillaY + 19) {
                hitVanilla = true;
            }
        }

        // A hit on an entry that could not be taken, or on an unshifted entry rectangle, is still
        // reported as handled, so the original handler cannot act on it.
        if (hitCustom || hitVanilla) {
            cir.setReturnValue(true);
            cir.cancel();
        }
    }
}
