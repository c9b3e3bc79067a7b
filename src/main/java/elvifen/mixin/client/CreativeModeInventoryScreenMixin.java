/*
 * Replaces the look and input handling of the creative screen class_481: a half-scale custom
 * background, one strip of tabs above the panel, a 19×4 item picker with eased pixel scrolling and
 * its own scrollbar, wrapper slots that show the player's inventory, a local trash slot that can
 * also clear and restore the whole inventory, and a profile area with time, coordinates, biome and
 * a doll box. Tab changes go through selectTab, whose HEAD hooks snapshot the search text and
 * redirect the inventory tab and whose TAIL hooks rebuild the slot layout, restore the query and
 * pad the hotbar page. Each frame renderBg resizes and recentres the panel, steps the smooth
 * scroll and draws the scrollbar, and render's TAIL adds the profile text. Wrapper insertion
 * rewrites every slot index to its list position and moves the hotbar wrappers last when all nine
 * are found. In a development environment, keyboard editor modes nudge slots and profile offsets
 * and print the resulting layout as JSON.
 */
package elvifen.mixin.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import elvifen.compat.Draw;
import elvifen.compat.SmoothScrollCompat;
import elvifen.util.CreativePickerScroll;
import elvifen.util.CreativeProfileLayout;
import elvifen.util.CreativeSearchBarLayout;
import elvifen.util.CreativeSlotLayout;
import elvifen.util.CreativeSlotUtil;
import elvifen.util.CreativeSurvivalSlotLayout;
import elvifen.util.JuxtTrashSlot;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_10192;
import net.minecraft.class_11876;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1277;
import net.minecraft.class_1304;
import net.minecraft.class_156;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_481;
import net.minecraft.class_490;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_481.class)
public abstract class CreativeModeInventoryScreenMixin {
         /**
          * Marked mutable so the static initializer hook can swap in a larger container; after
          * that hook it holds GRID_SLOTS + GRID_COLUMNS = 95 entries instead of the vanilla size.
          */
         @Shadow
        @Mutable
        private static class_1277 field_2895;
        /**
         * Compared against each tab to find the selected one, and read by the search filter and
         * hotbar guard; being static, it is shared by every screen instance.
         */
        @Shadow
        private static class_1761 field_2896;
        /**
         * field_45456 supplies the sprite paths for the selected tab and field_45461 those for
         * unselected tabs; only the path part is reused, re-homed under the elvifen namespace.
         */
        @Shadow
        @Final
        private static class_2960[] field_45456;
        @Shadow
        @Final
        private static class_2960[] field_45461;
        @Shadow
        @Final
        private static class_2960[] field_45458;
        @Shadow
        @Final
        private static class_2960[] field_45457;
        /**
         * The text field whose contents drive search filtering; every use checks it for null first
         * because hooks can run before init creates it.
         */
        @Shadow
        private class_342 field_2894;
        /**
         * Logical scroll position as a 0–1 fraction of the scrollable rows; the picker and the
         * thumb during a drag follow it, while the drawn thumb otherwise follows the eased
         * elvifen$scrollAnim.
         */
        @Shadow
        private float field_2890;
        /**
         * Vanilla destroy slot, returned by elvifen$getDestroyItemSlot only until the custom trash
         * slot has been created.
         */
        @Shadow
        private class_1735 field_2889;
        /**
         * Drawn at its full texture size under a 0.5 scale, so every layout constant below that is
         * in texture pixels must be halved when placed on screen.
         */
        private static final class_2960 CREATIVE_BG = class_2960.method_60654("elvifen:textures/gui/creativebg.png");
        /**
         * With BG_SCALE 0.5 the on-screen panel is Math.round(846 × 0.5) = 423 wide and
         * Math.round(490 × 0.5) = 245 high.
         */
        private static final int BG_WIDTH = 846;
        private static final int BG_HEIGHT = 490;
        private static final float BG_SCALE = 0.5f;
    // Tab sizing: 26x26.
    private static final int TAB_WIDTH = 26;
    private static final int TAB_HEIGHT = 26;
    private static final int TAB_COLUMNS = 7;
    /**
     * Added to every tab except the search tab, which is instead aligned to the column-0 tab of
     * its row.
     */
    private static final int TAB_GENERAL_X_OFFSET = 27;
    /**
     * Bottom-row tabs also get a literal +182, so their net shift is -47 + 182 = +135;
     * TAB_BOTTOM_Y_OFFSET of 0 puts both rows in the same strip above the panel.
     */
    private static final int TAB_BOTTOM_X_OFFSET = -47;
    private static final int TAB_BOTTOM_Y_OFFSET = 0;
    private static final int TAB_HOTBAR_X_OFFSET = 0;
    /**
     * Applied only to the tab whose icon matches class_1802.field_8866, on top of all other
     * offsets.
     */
    private static final int OPERATOR_TAB_X_OFFSET = -235;

    /**
     * The track starts SCROLLBAR_GAP + SCROLLBAR_OFFSET_X = 11 px right of the grid edge and is
     * inset 2 px at the top and 5 px at the bottom, so it is the grid height minus 7.
     */
    private static final int SCROLLBAR_WIDTH = 6;
    private static final int SCROLLBAR_GAP = 4;
    private static final int SCROLLBAR_OFFSET_X = 7;
    private static final int SCROLLBAR_MIN_HEIGHT = 10;
    private static final int SCROLLBAR_TRACK_TOP_OFFSET = 2;
        private static final int SCROLLBAR_TRACK_BOTTOM_OFFSET = 5;
    /**
     * Widens the clickable area by 6 px on each side, making the hit box 6 + 12 = 18 px wide while
     * the drawn track stays 6 px.
     */
    private static final int SCROLLBAR_HITBOX_PADDING = 6;
        private static final int SCROLLBAR_TRACK_COLOR = 0xFF2A2A2A;
        private static final int SCROLLBAR_THUMB_COLOR = 0xFF4D8354;

        /**
         * Two 9-wide hotbars plus one blank separator column fill a 19-column picker row exactly
         * (9 + 1 + 9 = 19).
         */
        @Unique private static final int HOTBAR_COLUMNS = 9;
        @Unique private static final int HOTBARS_PER_ROW = 2;
    /**
     * The visible grid is 19 × 4 = 76 picker slots; the container holds one extra row of 19 for
     * the row sliding in during smooth scroll.
     */
    @Unique private static final int GRID_COLUMNS = 19;
    @Unique private static final int GRID_ROWS = 4;
    @Unique private static final int GRID_SLOTS = GRID_COLUMNS * GRID_ROWS;
    /**
     * Profile positions are in background-texture pixels and are halved by scale() before drawing,
     * so 424 lands 212 px right of the panel's left edge.
     */
    private static final int RIGHT_PANEL_LEFT = 416 + 8;
    private static final int RIGHT_PANEL_RIGHT = 835;
    private static final int HEADER_OFFSET_X = -8;
        private static final int PROFILE_ROW_GAP = 8;
    /**
     * Vertical texture positions of the time line and the coordinates/biome line, each adjusted by
     * CreativeProfileLayout offsets that the editor can change.
     */
    private static final int TIME_Y = 78;
    private static final int COORDS_Y = 106;
    /**
     * Top-left corner and size of the doll box in texture pixels; DOLL_SCALE is passed unchanged
     * to the doll drawing call.
     */
    private static final int DOLL_X = 727;
    private static final int DOLL_Y = 227;
    private static final int DOLL_BOX_W = 96;
    private static final int DOLL_BOX_H = 178;
    private static final int DOLL_SCALE = 30;
    // Survival slot wrappers map screen slots to player slots.
    @Unique private final List<class_1735> elvifen$survivalSlots = new ArrayList<>();

    /**
     * Editor modes picked by keys 0–5; only PICKER, INVENTORY, HOTBAR, TRASH and PROFILE react to
     * arrows, brackets and P.
     */
    @Unique private static final int EDITOR_MODE_NONE = 0;
    @Unique private static final int EDITOR_MODE_PICKER = 1;
    @Unique private static final int EDITOR_MODE_INVENTORY = 2;
    @Unique private static final int EDITOR_MODE_HOTBAR = 3;
    @Unique private static final int EDITOR_MODE_TRASH = 4;
    @Unique private static final int EDITOR_MODE_PROFILE = 5;
    /**
     * Selection indices below are kept per mode and wrapped with floorMod before use, so a stale
     * index after the slot list changes still lands in range.
     */
    @Unique private int elvifen$editorMode = EDITOR_MODE_NONE;
    @Unique private int elvifen$selectedPickerSlot = 0;
    @Unique private int elvifen$selectedInventorySlot = 0;
    @Unique private int elvifen$selectedHotbarSlot = 0;
    /**
     * 0 time, 1 coordinates, 2 biome, anything else the doll; reset to 0 whenever PROFILE mode is
     * entered.
     */
    @Unique private int elvifen$profileTarget = 0;
    /**
     * True only from a press on the scrollbar until the next mouse release; mouseDragged ignores
     * drags while it is false.
     */
    @Unique private boolean elvifen$scrolling;
    /**
     * Distance from the thumb's top edge to the pointer at grab time, subtracted on every drag so
     * the thumb does not jump under the cursor.
     */
    @Unique private int elvifen$dragOffsetY;

    // Pixel-level smooth scroll state for the picker grid.
    @Unique private float elvifen$scrollAnim;
    /**
     * Time of the previous smooth-scroll frame, or 0 after a settle, in which case the next frame
     * assumes a 16 ms step.
     */
    @Unique private long elvifen$scrollAnimMillis;
    /**
     * Whole row shown by the last frame; -1 makes the next frame snap straight to the target row
     * instead of easing.
     */
    @Unique private int elvifen$scrollDisplayRow = -1;
    /**
     * Pixels the picker slots are currently shifted upwards; must be added back before slots are
     * read as resting positions or laid out again.
     */
    @Unique private int elvifen$scrollAppliedPx;
    /**
     * Constant switch read by elvifen$smoothScrollActive; when false every frame takes the settle
     * path and the thumb follows field_2890 directly.
     */
    @Unique private static final boolean ELVIFEN$SMOOTH_SCROLL = true;

    @Unique private static boolean elvifen$smoothScrollActive() {
        return ELVIFEN$SMOOTH_SCROLL;
    }
    /**
     * Set around internal selectTab calls so elvifen$redirectInventoryTab lets the inventory tab
     * through instead of redirecting it again.
     */
    @Unique private boolean elvifen$redirectingTab;
        /**
         * Player inventory index the carried stack was taken from, or -1 when unknown or not from
         * the player inventory.
         */
        @Unique private int elvifen$carriedOriginSlot = -1;
    /**
     * Set when the cursor stack came from a picker slot; such stacks are not put back into the
     * inventory on close.
     */
    @Unique private boolean elvifen$carriedFromPicker;
    /**
     * Search text read at the start of selectTab and written back at its end, so the query
     * survives tab changes.
     */
    @Unique private String elvifen$searchTextSnapshot = "";
    /**
     * Per screen instance: the inventory tab is selected once through init before the search tab,
     * and never again on later inits.
     */
    @Unique private boolean elvifen$inventoryTabInitialized;
    /**
     * Created lazily with a one-slot container and appended to the menu; its contents mirror
     * elvifen$trashStack.
     */
    @Unique private class_1735 elvifen$trashSlot;
    @Unique private class_1277 elvifen$trashContainer;
    /**
     * What the trash currently holds; cleared on screen close, on shift-click of the trash slot
     * and when taken back.
     */
    @Unique private class_1799 elvifen$trashStack = class_1799.field_8037;
    /**
     * Copies of every inventory stack taken just before the trash shift-click cleared the
     * inventory; usable only while elvifen$trashBackupValid is true.
     */
    @Unique private class_1799[] elvifen$trashBackupItems;
    @Unique private boolean elvifen$trashBackupValid;
    /**
     * Player menu indices 36–44 hold the hotbar slots, so inventory index i in 0–8 syncs to menu
     * slot 36 + i.
     */
    @Unique private static final int ELVIFEN$HOTBAR_FIRST = 36;
        @Unique private static final int ELVIFEN$HOTBAR_LAST = 44;

        @Unique
        private static boolean elvifen$isInventoryTab(class_1761 tab) {
        // Null-safe: a null tab is never the inventory tab, and the same holds for the hotbar and
        // operator checks.
        return tab != null && tab.method_47312() == class_1761.class_7916.field_41053;
    }

        @Unique
        private static boolean elvifen$isHotbarTab(class_1761 tab) {
        return tab != null && tab.method_47312() == class_1761.class_7916.field_41054;
    }

        @Unique
        private static boolean elvifen$isOperatorTab(class_1761 tab) {
        // Recognises the operator tab by its icon stack matching class_1802.field_8866 through
        // method_31574.
        return tab != null && tab.method_7747().method_31574(class_1802.field_8866);
    }

        @Unique
        private static int elvifen$getOperatorOffset(class_1761 tab) {
        return elvifen$isOperatorTab(tab) ? OPERATOR_TAB_X_OFFSET : 0;
    }

        @Unique
        private static class_1761 elvifen$getSearchTab() {
        // Returns the first tab of kind field_41055; if none exists it falls back to
        // class_7706.method_47328(), the same tab the inventory redirect selects.
        for (class_1761 tab : class_7706.method_47335()) {
            if (tab != null && tab.method_47312() == class_1761.class_7916.field_41055) {
                return tab;
            }
        }
        return class_7706.method_47328();
    }

        @Unique
        private static class_1761 elvifen$getInventoryTab() {
        for (class_1761 tab : class_7706.method_47335()) {
            if (elvifen$isInventoryTab(tab)) {
                return tab;
            }
        }
        return null;
    }

        @Unique
        private static List<class_1761> elvifen$getOrderedTabs() {
        // Puts the search tab first so it is drawn first and wins hit tests where tabs overlap;
        // the rest keep the method_47335 order.
        List<class_1761> ordered = new ArrayList<>();
        class_1761 search = elvifen$getSearchTab();
        if (search != null) {
            ordered.add(search);
        }
        for (class_1761 tab : class_7706.method_47335()) {
            if (tab == search) {
                continue;
            }
            ordered.add(tab);
        }
        return ordered;
    }

        @Unique
        private int elvifen$getLeftmostTabX(class_1761.class_7915 row) {
        // Aligns the search tab with the column-0 tab of the same row by reusing that tab's
        // method_47422 offset; returns 0 when the row has no column-0 tab.
        for (class_1761 tab : class_7706.method_47335()) {
            if (tab != null && tab.method_47309() == row && tab.method_7743() == 0) {
                return method_47422(tab);
            }
        }
        return 0;
    }

        /**
         * Replaces the whole background pass: recomputes the panel size and position every frame,
         * draws tabs and background, then the trash tint, scroller and search box, and cancels the
         * vanilla drawing.
         */
        @Inject(method = "renderBg(Lnet/minecraft/client/gui/GuiGraphics;FII)V", at = @At("HEAD"), cancellable = true)
    private void elvifen$renderCreativeBackground(class_332 guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
                class_481 screen = (class_481) (Object) this;
        AbstractContainerScreenAccessor container = (AbstractContainerScreenAccessor) this;
        // Example: with field_22789 = 640 and field_22790 = 360 the panel is 423×245 at leftPos
        // (640 − 423) / 2 = 108 and topPos (360 − 245) / 2 = 57, written back through the accessor
        // so slot hit tests use the same origin.
        int scaledWidth = Math.round(BG_WIDTH * BG_SCALE);
        int scaledHeight = Math.round(BG_HEIGHT * BG_SCALE);
        int newLeftPos = (screen.field_22789 - scaledWidth) / 2;
        int newTopPos = (screen.field_22790 - scaledHeight) / 2;
        container.elvifen$setImageWidth(scaledWidth);
        container.elvifen$setImageHeight(scaledHeight);
        container.elvifen$setLeftPos(newLeftPos);
        container.elvifen$setTopPos(newTopPos);

        // Unselected tabs are drawn before the background, so the panel image paints over them
        // where they overlap; the inventory tab is never drawn.
        for (class_1761 tab : elvifen$getOrderedTabs()) {
            if (elvifen$isInventoryTab(tab) || tab == field_2896) {
                continue;
            }
            elvifen$renderTabButton(guiGraphics, mouseX, mouseY, tab);
        }
        // Scales the full 846×490 texture to half size around the panel's corner, then pops so
        // later drawing is unscaled.
        guiGraphics.method_51448().pushMatrix();
        guiGraphics.method_51448().translate(newLeftPos, newTopPos);
        guiGraphics.method_51448().scale(BG_SCALE, BG_SCALE);
        Draw.tex(guiGraphics, CREATIVE_BG, 0, 0, 0.0f, 0.0f, BG_WIDTH, BG_HEIGHT, BG_WIDTH, BG_HEIGHT);
        guiGraphics.method_51448().popMatrix();

        // Tint the trash slot while a cleared inventory can still be restored.
        elvifen$renderDestroySlotBg(guiGraphics);

        // Must run before elvifen$renderScroller: it updates elvifen$scrollAnim and the applied
        // pixel shift that the scroller's thumb and grid bounds are computed from.
        elvifen$stepSmoothScroll();
        elvifen$renderScroller(guiGraphics);
        // Relaid every frame because leftPos and topPos were just recomputed and may have changed
        // with the window size.
        elvifen$layoutSearchBox();
        if (field_2894 != null) {
            field_2894.method_25394(guiGraphics, mouseX, mouseY, 0.0f);
        }
        // The selected tab is drawn last so it sits on top of the background and its neighbours.
        if (!elvifen$isInventoryTab(field_2896)) {
            elvifen$renderTabButton(guiGraphics, mouseX, mouseY, field_2896);
        }
        ci.cancel();
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void elvifen$selectSearchTab(CallbackInfo ci) {
        // Selecting the inventory tab first, under the redirect flag, lets the original selectTab
        // run for it once per screen instance before the search tab is chosen.
        if (!elvifen$inventoryTabInitialized) {
            class_1761 inventoryTab = elvifen$getInventoryTab();
            if (inventoryTab != null) {
                elvifen$redirectingTab = true;
                elvifen$selectTab(inventoryTab);
                elvifen$redirectingTab = false;
            }
            elvifen$inventoryTabInitialized = true;
        }
        // Always ends init on the search tab, which also triggers the TAIL hooks that lay out
        // slots and restore the query.
        elvifen$selectTab(elvifen$getSearchTab());
        elvifen$layoutSearchBox();
    }

        /**
         * Cancels the vanilla label pass, so no title text is drawn over the custom background.
         */
        @Inject(method = "renderLabels(Lnet/minecraft/client/gui/GuiGraphics;II)V", at = @At("HEAD"), cancellable = true)
    private void elvifen$hideVanillaLabels(class_332 guiGraphics, int mouseX, int mouseY, CallbackInfo ci) {
        ci.cancel();
    }

        /**
         * Any request to show the inventory tab is turned into a selection of
         * class_7706.method_47328(); the flag stops the nested selectTab call from re-entering
         * this branch.
         */
        @Inject(method = "selectTab(Lnet/minecraft/world/item/CreativeModeTab;)V", at = @At("HEAD"), cancellable = true)
    private void elvifen$redirectInventoryTab(class_1761 tab, CallbackInfo ci) {
        if (!elvifen$isInventoryTab(tab)) {
            return;
        }
        if (elvifen$redirectingTab) {
            return;
        }
        elvifen$redirectingTab = true;
        elvifen$selectTab(class_7706.method_47328());
        elvifen$redirectingTab = false;
        ci.cancel();
    }

        /**
         * Runs at the start of every tab change: turns off the scroll compat hook and remembers
         * the search text so the TAIL hook can put it back after vanilla resets the field.
         */
        @Inject(method = "selectTab(Lnet/minecraft/world/item/CreativeModeTab;)V", at = @At("HEAD"))
    private void elvifen$captureSearchText(class_1761 tab, CallbackInfo ci) {
        SmoothScrollCompat.disableCreativeScroll();
        if (field_2894 != null) {
            elvifen$searchTextSnapshot = field_2894.method_1882();
        }
    }

        /**
         * Draws a tab at the custom strip position with sprites scaled from 54×48 to 26×26, the
         * icon centred, and a tooltip on hover; cancels the vanilla drawing.
         */
        @Inject(method = "renderTabButton(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/world/item/CreativeModeTab;)V", at = @At("HEAD"), cancellable = true)
    private void elvifen$renderTabButtonScaled(class_332 guiGraphics, class_1761 tab, CallbackInfo ci) {
        class_310 minecraft = class_310.method_1551();
        // This hook gets no mouse position, so it is rebuilt from field_1729 readings scaled by
        // the ratio of the window sizes; the same chain of x offsets appears in the three hit-test
        // hooks and must match them.
        int mouseX = (int) (minecraft.field_1729.method_1603() * minecraft.method_22683().method_4486() / minecraft.method_22683().method_4480());
        int mouseY = (int) (minecraft.field_1729.method_1604() * minecraft.method_22683().method_4502() / minecraft.method_22683().method_4507());

        if (elvifen$isInventoryTab(tab)) {
            ci.cancel();
            return;
        }

        AbstractContainerScreenAccessor container = (AbstractContainerScreenAccessor) this;
        boolean selected = tab == field_2896;
        int column = tab.method_7743();
        int left = container.elvifen$getLeftPos();
        int topPos = container.elvifen$getTopPos();
        // Example for a bottom-row tab that is not the search tab, with left 108 and method_47422
        // giving 50: 108 + 50 + 27 − 47 + 182 = 320.
        int x = left + this.method_47422(tab);
        if (tab.method_47312() != class_1761.class_7916.field_41055) {
            x = x + TAB_GENERAL_X_OFFSET;
        }
                if (tab.method_47312() == class_1761.class_7916.field_41055) {
                        x = left + elvifen$getLeftmostTabX(tab.method_47309());
                }
        if (tab.method_47312() == class_1761.class_7916.field_41054) {
            x = x + TAB_HOTBAR_X_OFFSET;
        }

        if (tab.method_47309() == class_1761.class_7915.field_41050) {
            x = x + TAB_BOTTOM_X_OFFSET;
            // Push bottom tabs further right.
            x = x + 182;
        }
        x = x + elvifen$getOperatorOffset(tab);

        // All tabs sit 24 px above the panel's top edge; the bottom-row y offset is 0, so both
        // rows share one strip.
        int y = topPos - 24;
        if (tab.method_47309() == class_1761.class_7915.field_41050) {
            y += TAB_BOTTOM_Y_OFFSET;
        }

        class_2960[] sprites = selected ? field_45456 : field_45461;
        // The column index is clamped into the sprite array, so columns beyond its length reuse
        // the last sprite.
        class_2960 sprite = class_2960.method_60655("elvifen", sprites[class_3532.method_15340(column, 0, sprites.length - 1)].method_12832());
        // Half-open bounds, matching the click and hover hooks: a point exactly at x + 26 or y +
        // 26 is outside.
        boolean hovered = mouseX >= x && mouseY >= y && mouseX < x + TAB_WIDTH && mouseY < y + TAB_HEIGHT;
        if (hovered) {
            guiGraphics.method_74037(class_11876.field_62455);
        }
        // Scale factors 26/54 ≈ 0.48 and 26/48 ≈ 0.54 shrink the 54×48 sprite into the 26×26 tab.
        float scaleX = TAB_WIDTH / 54.0f;
        float scaleY = TAB_HEIGHT / 48.0f;
        guiGraphics.method_51448().pushMatrix();
        guiGraphics.method_51448().translate(x, y);
        guiGraphics.method_51448().scale(scaleX, scaleY);
        Draw.sprite(guiGraphics, sprite, 0, 0, 54, 48);
        guiGraphics.method_51448().popMatrix();

        // Centres the 16×16 item icon: (26 − 16) / 2 = 5 px in from each edge.
        int iconX = x + (TAB_WIDTH - 16) / 2;
        int iconY = y + (TAB_HEIGHT - 16) / 2;
        guiGraphics.method_51427(tab.method_7747(), iconX, iconY);
        if (hovered) {
            guiGraphics.method_51438(class_310.method_1551().field_1772, tab.method_7737(), mouseX, mouseY);
        }
        ci.cancel();
    }

    /**
     * Replaces the static picker container after class initialisation with one of 76 + 19 = 95
     * slots, so the overflow row for smooth scrolling has backing storage.
     */
    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void elvifen$expandCreativeContainer(CallbackInfo ci) {
                field_2895 = new class_1277(GRID_SLOTS + GRID_COLUMNS);
    }

        /**
         * After each tab change, rebuilds slot positions and wrappers, then restores the captured
         * query and refreshes results, which can replace the item list the new tab produced.
         */
        @Inject(method = "selectTab(Lnet/minecraft/world/item/CreativeModeTab;)V", at = @At("TAIL"))
    private void elvifen$applyCreativeSlotLayout(class_1761 tab, CallbackInfo ci) {
        AbstractContainerScreenAccessor container = (AbstractContainerScreenAccessor) this;
        class_1703 menu = container.elvifen$getMenu();
        // Resets the smooth scroll so the new layout starts unshifted and the next frame snaps
        // rather than eases.
        elvifen$scrollAppliedPx = 0;
        elvifen$scrollDisplayRow = -1;
        // Picker slots live at {@link CreativeSlotLayout}; survival slots mirror the player inventory.
        CreativeSlotLayout.applyPickerSlots(menu);
        // Survival wrappers + destroy slot.
        elvifen$ensureSurvivalSlots(menu);
        // Hide player inventory wrappers among the base slots; keep picker slots visible.
        elvifen$alignPickerHotbar(menu);
        // Reposition the search box.
        elvifen$layoutSearchBox();
        // Unfocuses the field after restoring its text, so typing does not go to the search box
        // until it is clicked again.
        if (field_2894 != null) {
            field_2894.method_1852(elvifen$searchTextSnapshot);
            field_2894.method_25365(false);
            elvifen$refreshSearchResults();
        }
    }


    /**
     * When a click is reported on a picker slot but the pointer is over a wrapper slot, the
     * wrapper is used instead, so overlapping picker slots cannot steal clicks meant for the
     * player inventory.
     */
    @ModifyVariable(method = "slotClicked(Lnet/minecraft/world/inventory/Slot;IILnet/minecraft/world/inventory/ClickType;)V", at = @At("HEAD"), argsOnly = true)
    private class_1735 elvifen$preferInventorySlotWrapper(class_1735 slot) {
        class_1735 swap = elvifen$slotSwapTarget(slot);
        return swap != null ? swap : slot;
    }


    @Unique
    private class_1735 elvifen$slotSwapTarget(class_1735 slot) {
        AbstractContainerScreenAccessor container = (AbstractContainerScreenAccessor) this;
        class_1735 hoveredSlot = container.elvifen$getHoveredSlot();
        if (hoveredSlot == null) {
            return null;
        }
        // Swaps only in that exact pairing; any other combination, or nothing hovered, keeps the
        // original slot.
        if (CreativeSlotUtil.isSlotWrapper(hoveredSlot) && CreativeSlotUtil.isCustomCreativeSlot(slot)) {
            return hoveredSlot;
        }
        return null;
    }

        /**
         * Only forces true; slots that CreativeSlotUtil does not recognise fall through to the
         * vanilla check.
         */
        @Inject(method = "isCreativeSlot(Lnet/minecraft/world/inventory/Slot;)Z", at = @At("HEAD"), cancellable = true)
    private void elvifen$forceCreativeSlotCheck(class_1735 slot, CallbackInfoReturnable<Boolean> cir) {
                // Delegate to the shared creative slot check.
        if (CreativeSlotUtil.isCustomCreativeSlot(slot)) {
            cir.setReturnValue(true);
        }
    }

        /**
         * Hit-tests in panel-local coordinates with an 18×18 box around each 16 px slot, checking
         * wrappers first so they win over any overlapping slot.
         */
        @Unique
    private class_1735 elvifen$findCreativeHoveredSlot(double mouseX, double mouseY) {
        AbstractContainerScreenAccessor container = (AbstractContainerScreenAccessor) this;
        class_1703 menu = container.elvifen$getMenu();
        if (menu == null) {
                return null;
        }
        int leftPos = container.elvifen$getLeftPos();
        int topPos = container.elvifen$getTopPos();
        double localX = mouseX - leftPos;
        double localY = mouseY - topPos;
                for (class_1735 slot : menu.field_7761) {
            if (!CreativeSlotUtil.isSlotWrapper(slot)) {
                continue;
            }
            if (localX >= slot.field_7873 - 1 && localX < slot.field_7873 + 16 + 1 && localY >= slot.field_7872 - 1 && localY < slot.field_7872 + 16 + 1) {
                return slot;
            }
        }
                // Second pass over all slots, limited to those for which method_7682 is true.
                for (class_1735 slot : menu.field_7761) {
            if (!slot.method_7682()) {
                continue;
            }
            if (localX >= slot.field_7873 - 1 && localX < slot.field_7873 + 16 + 1 && localY >= slot.field_7872 - 1 && localY < slot.field_7872 + 16 + 1) {
                return slot;
            }
        }
        return null;
    }

    /**
     * Builds one wrapper per player menu slot in that menu's order, reusing wrappers already in
     * this menu so tab changes do not add duplicates, then relays out, hides and reorders the
     * slots.
     */
    @Unique
    private void elvifen$ensureSurvivalSlots(class_1703 menu) {
        class_1657 player = class_310.method_1551().field_1724;
        if (player == null) {
            return;
        }
        // Returns early without touching the menu when there is no player or its menu has no
        // slots.
        List<class_1735> inventorySlots = player.field_7498.field_7761;
        if (inventorySlots == null || inventorySlots.isEmpty()) {
            return;
        }
        // A set makes the membership test constant time while scanning the whole creative menu for
        // existing wrappers.
        HashSet<class_1735> inventorySlotSet = new HashSet<>(inventorySlots);
        // Reuse existing wrappers across tab changes.
        HashMap<class_1735, class_1735> existingByTarget = new HashMap<>();
        for (class_1735 slot : menu.field_7761) {
            if (!CreativeSlotUtil.isSlotWrapper(slot)) {
                continue;
            }
            class_1735 target = elvifen$getSlotWrapperTarget(slot);
            if (target != null && inventorySlotSet.contains(target)) {
                // putIfAbsent keeps the first wrapper found for a target, so a second wrapper of
                // the same target stays in the menu but is not reused.
                existingByTarget.putIfAbsent(target, slot);
            }
        }

        // The list is rebuilt in player-menu order, so elvifen$survivalSlots.get(i) always wraps
        // player slot i unless wrapper creation failed.
        this.elvifen$survivalSlots.clear();
        for (int i = 0; i < inventorySlots.size(); i++) {
            class_1735 target = inventorySlots.get(i);
            class_1735 wrapper = existingByTarget.get(target);
            if (wrapper == null) {
                // Created at 0,0 and appended; the layout call below gives it its real position.
                wrapper = elvifen$createSlotWrapper(target, i, 0, 0);
                if (wrapper == null) {
                    // A failed wrapper is skipped, which shifts later entries in
                    // elvifen$survivalSlots down by one.
                    continue;
                }
                menu.field_7761.add(wrapper);
                ((SlotAccessor) wrapper).elvifen$setIndex(menu.field_7761.size() - 1);
            }
            this.elvifen$survivalSlots.add(wrapper);
        }

        // Keep menu ordering aligned with Slot.index for sync/shift-click.
        for (int i = 0; i < menu.field_7761.size(); i++) {
            ((SlotAccessor) menu.field_7761.get(i)).elvifen$setIndex(i);
        }
        // Apply survival layout only (picker grid is handled by CreativeSlotLayout).
        CreativeSurvivalSlotLayout.applyToSlots(this.elvifen$survivalSlots);

        // Called after layout so any player-inventory slot not in the survival set ends parked,
        // overriding positions vanilla gave it.
        elvifen$hidePickerInventorySlots(menu);

        // Also creates the trash slot on first use, which appends it to the menu and reorders the
        // hotbar wrappers last again.
        elvifen$applyDestroySlotPosition();
        // Move hotbar wrappers to the end of the slot list.
        elvifen$moveHotbarWrappersLast(menu);
    }

        @Unique
    private static class_1735 elvifen$createSlotWrapper(class_1735 target, int index, int x, int y) {
        return CreativeSlotUtil.createSlotWrapper(target, index, x, y);
    }

        /**
         * Treats the first menu entries, up to size minus the survival wrapper count, as base
         * slots and parks their player-inventory wrappers at -2000, -2000 unless they are hotbar
         * wrappers in the survival set.
         */
        @Unique
    private void elvifen$alignPickerHotbar(class_1703 menu) {
        class_1657 player = class_310.method_1551().field_1724;
        if (player == null) {
            return;
        }
        // Hide player inventory wrappers among the base slots, except survival hotbar wrappers.
        int baseCount = menu.field_7761.size() - this.elvifen$survivalSlots.size();
        // Nothing to scan when every menu slot is a survival wrapper, or when the count comes out
        // negative.
        if (baseCount <= 0) {
            return;
        }
        for (int i = 0; i < baseCount; i++) {
            class_1735 slot = menu.field_7761.get(i);
            if (!CreativeSlotUtil.isSlotWrapper(slot)) {
                continue;
            }
            class_1735 target = elvifen$getSlotWrapperTarget(slot);
            if (target == null || target.field_7871 != player.method_31548()) {
                continue;
            }
            SlotAccessor accessor = (SlotAccessor) slot;
            // Wrappers whose target field_7874 is outside 0–8 are parked unconditionally.
            if (target.field_7874 < 0 || target.field_7874 >= HOTBAR_COLUMNS) {
                accessor.elvifen$setX(-2000);
                accessor.elvifen$setY(-2000);
                continue;
            }
            // Hotbar wrappers outside the survival set are hidden offscreen.
            if (!this.elvifen$survivalSlots.contains(slot)) {
                accessor.elvifen$setX(-2000);
                accessor.elvifen$setY(-2000);
            }
        }
    }

    /**
     * Parks every slot backed by the player's inventory container except the destroy slot and the
     * survival wrappers.
     */
    @Unique
    private void elvifen$hidePickerInventorySlots(class_1703 menu) {
        class_1657 player = class_310.method_1551().field_1724;
        if (player == null) {
            return;
        }
        class_1735 destroySlot = elvifen$getDestroyItemSlot();
        for (class_1735 slot : menu.field_7761) {
            if (slot.field_7871 != player.method_31548()) {
                continue;
            }
            if (slot == destroySlot) {
                continue;
            }
            if (this.elvifen$survivalSlots.contains(slot)) {
                continue;
            }
            SlotAccessor accessor = (SlotAccessor) slot;
            accessor.elvifen$setX(-2000);
            accessor.elvifen$setY(-2000);
        }
    }


    @Unique
    private static class_1735 elvifen$getSlotWrapperTarget(class_1735 wrapper) {
        return CreativeSlotUtil.getSlotWrapperTarget(wrapper);
    }

        /**
         * Places the trash slot at the position CreativeSurvivalSlotLayout gives; with no
         * position, no menu or no slot it does nothing, leaving the trash slot uncreated.
         */
        @Unique
    private void elvifen$applyDestroySlotPosition() {
        int[] pos = CreativeSurvivalSlotLayout.getDestroySlotPos();
        if (pos == null) {
            return;
        }
        AbstractContainerScreenAccessor container = (AbstractContainerScreenAccessor) this;
        class_1703 menu = container.elvifen$getMenu();
        if (menu == null) {
            return;
        }
        class_1735 trashSlot = this.elvifen$ensureTrashSlot(menu);
        if (trashSlot == null) {
            return;
        }
        SlotAccessor accessor = (SlotAccessor) trashSlot;
        accessor.elvifen$setX(pos[0]);
        accessor.elvifen$setY(pos[1]);
    }

        /**
         * Returns the custom trash slot once created, otherwise the vanilla field_2889, so editor
         * and hide logic work before the first layout.
         */
        @Unique
    private class_1735 elvifen$getDestroyItemSlot() {
        if (this.elvifen$trashSlot != null) {
            return this.elvifen$trashSlot;
        }
        return this.field_2889;
    }
    // Positions the search field via CreativeSearchBarLayout.
    @Unique
    private void elvifen$layoutSearchBox() {
        if (field_2894 == null) return;
                CreativeSearchBarLayout.apply((AbstractContainerScreenAccessor) this, field_2894);
    }

    /**
     * True only when the picker menu exposes more items than the 76 visible slots.
     */
    @Unique
    private boolean elvifen$canScroll() {
        AbstractContainerScreenAccessor container = (AbstractContainerScreenAccessor) this;
        class_1703 menu = container.elvifen$getMenu();
        if (menu instanceof CreativeItemPickerMenuAccessor accessor) {
            class_2371<class_1799> items = accessor.elvifen$getItems();

            return items != null && items.size() > GRID_SLOTS;
        }
        return false;
    }

    /**
     * Clamps to 0–1 before storing, then moves the menu to that fraction if it exposes the scroll
     * invoker.
     */
    @Unique
    private void elvifen$setScroll(float value) {
        this.field_2890 = class_3532.method_15363(value, 0.0f, 1.0f);
        AbstractContainerScreenAccessor container = (AbstractContainerScreenAccessor) this;
        class_1703 menu = container.elvifen$getMenu();
        if (menu instanceof CreativeItemPickerMenuInvoker invoker) {
            invoker.elvifen$scrollTo(this.field_2890);
        }
    }

    // All picker slots in menu order: the visible grid first, then the overflow row.
    @Unique
    private List<class_1735> elvifen$listPickerSlots(class_1703 menu) {
        List<class_1735> slots = new ArrayList<>();
        for (class_1735 slot : menu.field_7761) {
            if (CreativeSlotUtil.isCustomCreativeSlot(slot)) {
                slots.add(slot);
            }
        }
        return slots;
    }

    /**
     * Positive dy moves slots down; the smooth scroll shifts by −offset and later by +offset to
     * undo it.
     */
    @Unique
    private void elvifen$shiftPickerSlots(List<class_1735> slots, int dy) {
        for (class_1735 slot : slots) {
            ((SlotAccessor) slot).elvifen$setY(slot.field_7872 + dy);
        }
    }

    // Park a run of slots off-screen and blank them.
    @Unique
    private void elvifen$parkOverflowSlots(List<class_1735> overflow) {
        for (class_1735 slot : overflow) {
            // Slots already parked are left alone so repeated calls do not clear them again.
            if (slot.field_7872 == -2000) continue;
            ((SlotAccessor) slot).elvifen$setY(-2000);
            // Blanks the slot's stack so a parked overflow slot keeps no stale item.
            slot.method_7673(class_1799.field_8037);
        }
    }

    // Undo any pixel offset and park the overflow slots.
    @Unique
    private void elvifen$settleSmoothScroll(class_1703 menu) {
        this.elvifen$scrollDisplayRow = -1;
        this.elvifen$scrollAnimMillis = 0;
        if (menu == null) {
            this.elvifen$scrollAppliedPx = 0;
            return;
        }
        List<class_1735> all = elvifen$listPickerSlots(menu);
        // Undoes the shift before parking, so the grid returns to its resting positions.
        if (elvifen$scrollAppliedPx != 0) {
            elvifen$shiftPickerSlots(all, elvifen$scrollAppliedPx);
            elvifen$scrollAppliedPx = 0;
        }
        // Only entries past the first 76 are overflow; with 95 picker slots that is the 19-slot
        // extra row.
        if (all.size() > GRID_SLOTS) {
            elvifen$parkOverflowSlots(all.subList(GRID_SLOTS, all.size()));
        }
    }

    // Per-frame smooth scroll: whole rows are committed through scrollTo, the
    // fractional part shifts the grid up by pixels while the overflow slots
    // show the row entering from below, clipped to the grid bounds.
    @Unique
    private void elvifen$stepSmoothScroll() {
        // The clip is cleared first on every frame and set again only when a fractional offset is
        // applied, so a stale clip never outlives its frame.
        CreativePickerScroll.clearClip();
        AbstractContainerScreenAccessor container =
                (AbstractContainerScreenAccessor) this;
        class_1703 menu = container.elvifen$getMenu();
        int maxRow = elvifen$getMaxRowOffset();
        // Requires a positive row count and a menu that offers both the scroll invoker and the
        // item accessor; anything else falls back to the settled layout.
        if (!elvifen$smoothScrollActive() || maxRow <= 0 || !(menu instanceof CreativeItemPickerMenuInvoker invoker)
                || !(menu instanceof CreativeItemPickerMenuAccessor accessor)) {
            elvifen$settleSmoothScroll(menu);
            return;
        }

        List<class_1735> all = elvifen$listPickerSlots(menu);
        // Fewer than 76 picker slots means the grid itself is incomplete, so no sub-row shifting
        // is attempted.
        if (all.size() < GRID_SLOTS) {
            elvifen$settleSmoothScroll(menu);
            return;
        }
        List<class_1735> grid = all.subList(0, GRID_SLOTS);
        List<class_1735> overflow = all.subList(GRID_SLOTS, all.size());

        // Undo last frame's pixel offset so the grid sits at its exact positions.
        if (elvifen$scrollAppliedPx != 0) {
            elvifen$shiftPickerSlots(all, elvifen$scrollAppliedPx);
            elvifen$scrollAppliedPx = 0;
        }

        // The step is capped at 0.1 s so a long frame cannot overshoot; the first frame after a
        // reset assumes 16 ms.
        long now = class_156.method_658();
        float dt = elvifen$scrollAnimMillis == 0
                ? 0.016f : Math.min(0.1f, (now - elvifen$scrollAnimMillis) / 1000.0f);
        elvifen$scrollAnimMillis = now;

        // Ease towards the whole-row target of the current scroll position.
        float target = Math.round(class_3532.method_15363(this.field_2890, 0.0f, 1.0f) * maxRow);
        // Target is the nearest whole row: with maxRow 10 and field_2890 0.35, Math.round(3.5) =
        // 4; it snaps on the first frame or within 0.005 rows, else closes 14 × dt of the gap,
        // e.g. from 2 with dt 0.016 to 2 + 2 × 0.224 = 2.448.
        if (elvifen$scrollDisplayRow < 0 || Math.abs(target - elvifen$scrollAnim) < 0.005f) {
            elvifen$scrollAnim = target;
        } else {
            elvifen$scrollAnim += (target - elvifen$scrollAnim) * Math.min(1.0f, dt * 14.0f);
        }
        elvifen$scrollAnim = class_3532.method_15363(elvifen$scrollAnim, 0.0f, maxRow);

        // The small epsilon keeps a value like 2.99999 from flooring to 2 through float error; the
        // result is clamped to 0–maxRow.
        int displayRow = class_3532.method_15340((int) Math.floor(elvifen$scrollAnim + 0.0001f), 0, maxRow);
        float frac = elvifen$scrollAnim - displayRow;
        // Fractions under 0.004 rows count as settled, so the overflow row is parked instead of
        // shifting by a sub-pixel amount.
        if (frac < 0.004f) frac = 0.0f;
        elvifen$scrollDisplayRow = displayRow;

        // Commit whole-row motion through the menu.
        invoker.elvifen$scrollTo((float) displayRow / maxRow);
        // displayRow is committed as displayRow / maxRow, e.g. row 2 of 10 as 0.2; once settled,
        // the overflow row is parked and no clip is set.
        if (frac == 0.0f) {
            // Settled: park the spare slots.
            elvifen$parkOverflowSlots(overflow);
            return;
        }

        class_2371<class_1799> items = accessor.elvifen$getItems();
        // Row pitch is measured from slot 19 minus slot 0, i.e. the first slot of the second row;
        // a zero or negative result falls back to 18.
        int pitch = (grid.get(GRID_COLUMNS).field_7872 - grid.get(0).field_7872);
        if (pitch <= 0) pitch = 18;

        // Place the overflow slots one row below the last grid row with the next row's items.
        int lastRowStart = (GRID_ROWS - 1) * GRID_COLUMNS;
        // Caps the entering row at 19 slots even if more overflow slots exist; extra ones keep
        // their current positions.
        int overflowCols = Math.min(GRID_COLUMNS, overflow.size());
        for (int col = 0; col < overflowCols; col++) {
            class_1735 base = grid.get(lastRowStart + col);
            class_1735 slot = overflow.get(col);
            ((SlotAccessor) slot).elvifen$setX(base.field_7873);
            ((SlotAccessor) slot).elvifen$setY(base.field_7872 + pitch);
            // The entering row is the one just below the visible four: at displayRow 2, column c
            // shows item (2 + 4) × 19 + c = 114 + c, or an empty stack past the list's end.
            int itemIndex = (displayRow + GRID_ROWS) * GRID_COLUMNS + col;
            slot.method_7673(itemIndex < items.size() ? items.get(itemIndex) : class_1799.field_8037);
        }

        // Slide all picker slots up by the fractional row and clip to the grid.
        int[] bounds = elvifen$getPickerGridBounds();                   int offsetPx = Math.round(frac * pitch);
        elvifen$shiftPickerSlots(all, -offsetPx);
        elvifen$scrollAppliedPx = offsetPx;
        // The clip rectangle is the grid's resting area, so the top row sliding out and the
        // overflow row sliding in are cut at the grid edges.
        if (bounds != null) {
            CreativePickerScroll.setClip(
                    bounds[0], bounds[1], bounds[0] + bounds[2], bounds[1] + bounds[3]);
        }
    }

    // Picker grid rectangle in screen coordinates, derived from the first 76 picker slots.
    @Unique
    private int[] elvifen$getPickerGridBounds() {
        AbstractContainerScreenAccessor container =
                (AbstractContainerScreenAccessor) this;
        class_1703 menu = container.elvifen$getMenu();
        if (menu == null) {
            return null;
        }
        // Slots parked off-screen (below -1000) are ignored so they don't stretch the bounds.
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        int seen = 0;
                for (class_1735 slot : menu.field_7761) {
            if (!CreativeSlotUtil.isCustomCreativeSlot(slot)) {
                continue;
            }
            // The counter also counts parked slots, so the cap is always the first 76 picker slots
            // in menu order.
            if (++seen > GRID_SLOTS) {
                break;
            }
            if (slot.field_7873 < -1000 || slot.field_7872 < -1000) {
                continue;
            }
            minX = Math.min(minX, slot.field_7873);
            minY = Math.min(minY, slot.field_7872);
            maxX = Math.max(maxX, slot.field_7873);
            maxY = Math.max(maxY, slot.field_7872);
        }
        // Null when every counted slot is parked; every caller then skips scrollbar drawing and
        // hit testing.
        if (minX == Integer.MAX_VALUE || minY == Integer.MAX_VALUE) {
            return null;
        }
        int left = container.elvifen$getLeftPos() + minX;
        // Add back the applied scroll offset so the rect stays put while slots slide.
        int top = container.elvifen$getTopPos() + minY + elvifen$scrollAppliedPx;
        // Example: columns at x 10 to 334 give width 324 + 18 = 342; rows at y 20 to 74 give
        // height 54 + 18 = 72.
        int width = (maxX - minX) + 18;
        int height = (maxY - minY) + 18;
        return new int[] { left, top, width, height };
    }

    /**
     * Rows of 19 beyond the visible four: 100 items need (100 + 18) / 19 = 6 rows, so the maximum
     * offset is 6 − 4 = 2; a null or short list gives 0.
     */
    @Unique
    private int elvifen$getMaxRowOffset() {
        AbstractContainerScreenAccessor container = (AbstractContainerScreenAccessor) this;
        class_1703 menu = container.elvifen$getMenu();
        if (menu instanceof CreativeItemPickerMenuAccessor accessor) {
            class_2371<class_1799> items = accessor.elvifen$getItems();
            int size = items == null ? 0 : items.size();
            int totalRows = (size + GRID_COLUMNS - 1) / GRID_COLUMNS;
            return Math.max(0, totalRows - GRID_ROWS);
        }
        return 0;
    }

    @Unique
    private void elvifen$setScrollFromMouse(double mouseY, int trackY, int trackHeight, int thumbHeight) {
        // Example: trackY 50, trackHeight 70, thumbHeight 20 gives maxThumbY 100; pointer at 80
        // with drag offset 10 puts the thumb at 70 and the scroll at (70 − 50) / (100 − 50) = 0.4.
        int maxThumbY = trackY + trackHeight - thumbHeight;
        int thumbY = (int) Math.round(mouseY) - this.elvifen$dragOffsetY;
        thumbY = Math.max(trackY, Math.min(maxThumbY, thumbY));
        // A thumb that fills the whole track leaves no travel, so the scroll is forced to 0
        // instead of dividing by zero.
        float value = maxThumbY == trackY ? 0.0f : (float) (thumbY - trackY) / (maxThumbY - trackY);
        elvifen$setScroll(value);
    }

    @Unique
    private boolean elvifen$isInsideScroller(double mouseX, double mouseY, int trackX, int trackY, int trackHeight) {
        // Horizontal test uses the padded box; the vertical test uses the track alone with no
        // padding.
        int hitLeft = trackX - SCROLLBAR_HITBOX_PADDING;
        int hitRight = trackX + SCROLLBAR_WIDTH + SCROLLBAR_HITBOX_PADDING;
        return mouseX >= hitLeft && mouseX < hitRight && mouseY >= trackY && mouseY < trackY + trackHeight;
    }

    @Unique
    private void elvifen$renderScroller(class_332 guiGraphics) {
        // Nothing is drawn when the list fits the grid or no grid bounds exist.
        int maxRowOffset = elvifen$getMaxRowOffset();
        if (maxRowOffset <= 0) {
            return;
        }
        int[] bounds = elvifen$getPickerGridBounds();
        if (bounds == null) {
            return;
        }
        int gridX = bounds[0];
        int gridY = bounds[1];
        int gridWidth = bounds[2];
        int gridHeight = bounds[3];

                int trackX = gridX + gridWidth + SCROLLBAR_GAP + SCROLLBAR_OFFSET_X;
        int trackY = gridY + SCROLLBAR_TRACK_TOP_OFFSET;
        int trackHeight = Math.max(1, gridHeight - SCROLLBAR_TRACK_TOP_OFFSET - SCROLLBAR_TRACK_BOTTOM_OFFSET);
        // Thumb size is the visible share of rows, at least 10 px: a 67 px track with maxRowOffset
        // 2 gives 67 × 4 / 6 = 44 px.
        int thumbHeight = Math.max(SCROLLBAR_MIN_HEIGHT, (trackHeight * GRID_ROWS) / Math.max(1, maxRowOffset + GRID_ROWS));

        // The drawn thumb animates with the slot scroll (the eased display row)
        // so it moves smoothly per frame instead of stepping wheel notches. It
        // tracks the logic scroll during a drag so it stays under the cursor.
        float t = this.elvifen$scrolling || !elvifen$smoothScrollActive()
                ? class_3532.method_15363(this.field_2890, 0.0f, 1.0f)
                : class_3532.method_15363(this.elvifen$scrollAnim / maxRowOffset, 0.0f, 1.0f);
        // t of 0 puts the thumb at the track top and 1 at trackY + trackHeight − thumbHeight.
        int thumbY = Math.round(trackY + t * (trackHeight - thumbHeight));

        // Track first, then thumb on top, both as 6 px wide filled rectangles.
        guiGraphics.method_25294(trackX, trackY, trackX + SCROLLBAR_WIDTH, trackY + trackHeight, SCROLLBAR_TRACK_COLOR);
        guiGraphics.method_25294(trackX, thumbY, trackX + SCROLLBAR_WIDTH, thumbY + thumbHeight, SCROLLBAR_THUMB_COLOR);
    }

        @Shadow
    protected abstract void method_2468(class_332 guiGraphics, class_1761 tab);

        /**
         * Draws a tab by calling the shadowed method_2468, passing only the graphics and the tab.
         */
        @Unique
    private void elvifen$renderTabButton(class_332 guiGraphics, int mouseX, int mouseY, class_1761 tab) {
        this.method_2468(guiGraphics, tab);
    }

        @Shadow
    protected abstract int method_47422(class_1761 tab);

        /**
         * Calls the screen's own selectTab, so every HEAD and TAIL hook on it here runs for these
         * internal selections too.
         */
        @Invoker("selectTab")
    protected abstract void elvifen$selectTab(class_1761 tab);

        @Invoker("refreshSearchResults")
    protected abstract void elvifen$refreshSearchResults();

        /**
         * Gives typed characters to the search field on any tab while method_1885 is true,
         * refreshing results only when the text changed and consuming the event when the field
         * accepted it.
         */
        @Inject(method = "charTyped", at = @At("HEAD"), cancellable = true)
    private void elvifen$allowSearchOnAnyTab(class_11905 event, CallbackInfoReturnable<Boolean> cir) {
        if (field_2894 != null && field_2894.method_1885()) {
            String before = field_2894.method_1882();
            if (field_2894.method_25400(event)) {
                if (!Objects.equals(before, field_2894.method_1882())) {
                    elvifen$refreshSearchResults();
                }
                cir.setReturnValue(true);
            }
        }
    }

    /**
     * Editor keys take precedence, so in a development environment 0–5 switch modes instead of
     * reaching the search field.
     */
    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
    private void elvifen$allowSearchKeysOnAnyTab(class_11908 event, CallbackInfoReturnable<Boolean> cir) {
        if (elvifen$handleEditorKey(event)) {
            cir.setReturnValue(true);
            return;
        }
        // Keys the field handles are consumed, refreshing results only if the text changed; in
        // this state keys are also consumed when method_25370 and method_1885 are both true and
        // event.method_74231() is false.
        if (field_2894 != null && field_2894.method_1885()) {
            String before = field_2894.method_1882();
            if (field_2894.method_25404(event)) {
                if (!Objects.equals(before, field_2894.method_1882())) {
                    elvifen$refreshSearchResults();
                }
                cir.setReturnValue(true);
                return;
            }
            if (field_2894.method_25370() && field_2894.method_1885()) {
                if (!event.method_74231()) {
                    cir.setReturnValue(true);
                    return;
                }
            }
        }
    }

        /**
         * On the hotbar tab, repacks items as two 9-slot hotbars per 19-wide row with a blank
         * column between them and scrolls to the top.
         */
        @Inject(method = "selectTab(Lnet/minecraft/world/item/CreativeModeTab;)V", at = @At("TAIL"))
    private void elvifen$padHotbarRows(class_1761 tab, CallbackInfo ci) {
        if (!elvifen$isHotbarTab(tab)) {
            return;
        }

        AbstractContainerScreenAccessor container = (AbstractContainerScreenAccessor) this;
        class_1703 menu = container.elvifen$getMenu();
        if (menu instanceof CreativeItemPickerMenuAccessor accessor) {
            class_2371<class_1799> items = accessor.elvifen$getItems();
            // Skips empty lists and lists already a multiple of 19, so a layout this hook produced
            // is never repacked.
            if (items == null || items.isEmpty() || items.size() % GRID_COLUMNS == 0) {
                return;
            }
            // Example: 27 items give (27 + 8) / 9 = 3 hotbars and (3 + 1) / 2 = 2 rows, a 38-entry
            // list padded with empty stacks.
            int hotbars = (items.size() + HOTBAR_COLUMNS - 1) / HOTBAR_COLUMNS;
            int rows = (hotbars + HOTBARS_PER_ROW - 1) / HOTBARS_PER_ROW;
            List<class_1799> laid = new ArrayList<>();
            for (int i = 0; i < rows * GRID_COLUMNS; i++) {
                laid.add(class_1799.field_8037);
            }
            for (int hotbar = 0; hotbar < hotbars; hotbar++) {
                // Hotbar h starts at row h / 2 and column 0 or 10: hotbar 1 fills indices 10–18
                // and hotbar 2 fills 19–27.
                int rowStart = (hotbar / HOTBARS_PER_ROW) * GRID_COLUMNS;
                int columnStart = (hotbar % HOTBARS_PER_ROW) * (HOTBAR_COLUMNS + 1);
                for (int i = 0; i < HOTBAR_COLUMNS; i++) {
                    int source = hotbar * HOTBAR_COLUMNS + i;
                    if (source < items.size()) {
                        laid.set(rowStart + columnStart + i, items.get(source));
                    }
                }
            }
            // Replaces the menu's list in place, so code holding that list sees the padded layout.
            items.clear();
            items.addAll(laid);
            this.field_2890 = 0.0f;
            if (menu instanceof CreativeItemPickerMenuInvoker invoker) {
                invoker.elvifen$scrollTo(0.0f);
            }
        }
    }

        /**
         * While the hotbar tab is selected, refreshes are cancelled so the padded page is not
         * replaced by search results.
         */
        @Inject(method = "refreshSearchResults()V", at = @At("HEAD"), cancellable = true)
    private void elvifen$keepHotbarPage(CallbackInfo ci) {
        if (elvifen$isHotbarTab(field_2896)) {
            ci.cancel();
        }
    }

        /**
         * After a refresh with a non-empty query, keeps only empty stacks and stacks matching an
         * entry of the selected tab's method_47313 list, then scrolls to the top.
         */
        @Inject(method = "refreshSearchResults()V", at = @At("TAIL"))
    private void elvifen$filterSearchToSelectedTab(CallbackInfo ci) {
        if (field_2894 == null) {
            return;
        }
        String query = field_2894.method_1882();
        if (query == null || query.isEmpty()) {
            return;
        }
        class_1761 tab = field_2896;
        if (tab == null) {
            return;
        }

        AbstractContainerScreenAccessor container =
                (AbstractContainerScreenAccessor) this;
        class_1703 menu = container.elvifen$getMenu();
        if (!(menu instanceof CreativeItemPickerMenuAccessor accessor)) {
            return;
        }
        class_2371<class_1799> items = accessor.elvifen$getItems();
        if (items == null || items.isEmpty()) {
            return;
        }

        // Copied once so the per-item scan below walks a fixed list; the check is linear in that
        // list for each item.
        List<class_1799> allowed = List.copyOf(tab.method_47313());
        // Empty stacks are kept, so padding entries survive the filter.
        items.removeIf(stack -> !stack.method_7960() && !elvifen$isAllowedStack(stack, allowed));
        this.field_2890 = 0.0f;
        if (menu instanceof CreativeItemPickerMenuInvoker invoker) {
            invoker.elvifen$scrollTo(0.0f);
        }
    }


    /**
     * Linear scan comparing with class_1799.method_31577; true on the first match.
     */
    @Unique
    private static boolean elvifen$isAllowedStack(class_1799 stack, List<class_1799> allowed) {
        for (class_1799 candidate : allowed) {
            if (class_1799.method_31577(stack, candidate)) {
                return true;
            }
        }
        return false;
    }

        /**
         * Mouse press priority: search field, then editor picking on the primary button, then
         * custom tabs, then the scrollbar; anything not taken falls through to vanilla.
         */
        @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void elvifen$handleTabClick(class_11909 event, boolean doubleClick, CallbackInfoReturnable<Boolean> cir) {
                if (field_2894 != null && field_2894.method_1885() && field_2894.method_25402(event, doubleClick)) {
            // Focuses the field only when it accepted the click.
            field_2894.method_25365(true);
            cir.setReturnValue(true);
            return;
        }
        if (event.method_74245() == 0 && elvifen$editorMode != EDITOR_MODE_NONE) {
            if (elvifen$handleEditorMousePick(event.comp_4798(), event.comp_4799())) {
                cir.setReturnValue(true);
                return;
            }
        }
        if (elvifen$handleTabClick(event.comp_4798(), event.comp_4799())) {
            cir.setReturnValue(true);
            return;
        }
        // Only the primary button (method_74245() == 0) reaches the scrollbar logic.
        if (event.method_74245() != 0) {
            return;
        }
        int maxRowOffset = elvifen$getMaxRowOffset();
        if (maxRowOffset <= 0) {
            return;
        }
        int[] bounds = elvifen$getPickerGridBounds();
        if (bounds == null) {
            return;
        }
        int gridX = bounds[0];
        int gridY = bounds[1];
        int gridWidth = bounds[2];
        int gridHeight = bounds[3];
                int trackX = gridX + gridWidth + SCROLLBAR_GAP + SCROLLBAR_OFFSET_X;
        int trackY = gridY + SCROLLBAR_TRACK_TOP_OFFSET;
        int trackHeight = Math.max(1, gridHeight - SCROLLBAR_TRACK_TOP_OFFSET - SCROLLBAR_TRACK_BOTTOM_OFFSET);
        if (!elvifen$isInsideScroller(event.comp_4798(), event.comp_4799(), trackX, trackY, trackHeight)) {
            return;
        }
        int thumbHeight = Math.max(SCROLLBAR_MIN_HEIGHT, (trackHeight * GRID_ROWS) / Math.max(1, maxRowOffset + GRID_ROWS));
        // The hit test uses the logical scroll position, not the eased one drawn, so a press
        // during an animation is judged against where the scroll is heading.
        int thumbY = Math.round(trackY + this.field_2890 * (trackHeight - thumbHeight));
        // Pressing on the thumb keeps the grab point; pressing elsewhere on the track centres the
        // thumb on the pointer.
        if (event.comp_4799() >= thumbY && event.comp_4799() < thumbY + thumbHeight) {
            this.elvifen$dragOffsetY = (int) Math.round(event.comp_4799()) - thumbY;
        } else {
            this.elvifen$dragOffsetY = thumbHeight / 2;
        }
        this.elvifen$scrolling = true;
        // The press itself already moves the scroll, so a click without dragging jumps.
        elvifen$setScrollFromMouse(event.comp_4799(), trackY, trackHeight, thumbHeight);
        cir.setReturnValue(true);
    }

        /**
         * Ends any scrollbar drag on every release, without cancelling the vanilla release
         * handling.
         */
        @Inject(method = "mouseReleased", at = @At("HEAD"))
    private void elvifen$stopScrollerDrag(class_11909 event, CallbackInfoReturnable<Boolean> cir) {
        this.elvifen$scrolling = false;
    }

        @Inject(method = "mouseDragged", at = @At("HEAD"), cancellable = true)
    private void elvifen$dragScroller(class_11909 event, double mouseX, double mouseY, CallbackInfoReturnable<Boolean> cir) {
        // Drag events are claimed only while a scrollbar drag is active and the list exceeds 76
        // items; otherwise vanilla drag handling runs.
        if (!this.elvifen$scrolling || !elvifen$canScroll()) {
            return;
        }
        int maxRowOffset = elvifen$getMaxRowOffset();
        if (maxRowOffset <= 0) {
            return;
        }
        int[] bounds = elvifen$getPickerGridBounds();
        if (bounds == null) {
            return;
        }
        int gridX = bounds[0];
        int gridY = bounds[1];
        int gridWidth = bounds[2];
        int gridHeight = bounds[3];
                // Recomputes the same track and thumb geometry as the press so the drag offset
                // stays consistent.
                int trackY = gridY + SCROLLBAR_TRACK_TOP_OFFSET;
        int trackHeight = Math.max(1, gridHeight - SCROLLBAR_TRACK_TOP_OFFSET - SCROLLBAR_TRACK_BOTTOM_OFFSET);
        int thumbHeight = Math.max(SCROLLBAR_MIN_HEIGHT, (trackHeight * GRID_ROWS) / Math.max(1, maxRowOffset + GRID_ROWS));
        elvifen$setScrollFromMouse(event.comp_4799(), trackY, trackHeight, thumbHeight);
        cir.setReturnValue(true);
    }

        /**
         * When the list can scroll, wheel events outside the grid return false; inside the grid
         * they reach the vanilla handler.
         */
        @Inject(method = "mouseScrolled(DDDD)Z", at = @At("HEAD"), cancellable = true)
    private void elvifen$restrictPickerScroll(double mouseX, double mouseY, double hScroll, double vScroll, CallbackInfoReturnable<Boolean> cir) {
        int maxRowOffset = elvifen$getMaxRowOffset();
        if (maxRowOffset <= 0) {
            return;
        }
        int[] bounds = elvifen$getPickerGridBounds();
        if (bounds == null) {
            return;
        }
        int gridX = bounds[0];
        int gridY = bounds[1];
        int gridWidth = bounds[2];
        int gridHeight = bounds[3];
        if (mouseX < gridX || mouseX >= gridX + gridWidth || mouseY < gridY || mouseY >= gridY + gridHeight) {
            cir.setReturnValue(false);
        }
    }

        /**
         * Replaces the vanilla scrollbar hit test with the custom track: false when nothing
         * scrolls or no grid bounds exist.
         */
        @Inject(method = "insideScrollbar(DD)Z", at = @At("HEAD"), cancellable = true)
    private void elvifen$insideCustomScrollbar(double mouseX, double mouseY, CallbackInfoReturnable<Boolean> cir) {
        int maxRowOffset = elvifen$getMaxRowOffset();
        if (maxRowOffset <= 0) {
            cir.setReturnValue(false);
            return;
        }
        int[] bounds = elvifen$getPickerGridBounds();
        if (bounds == null) {
            cir.setReturnValue(false);
            return;
        }
        int gridX = bounds[0];
        int gridY = bounds[1];
        int gridWidth = bounds[2];
        int gridHeight = bounds[3];
                int trackX = gridX + gridWidth + SCROLLBAR_GAP + SCROLLBAR_OFFSET_X;
        int trackY = gridY + SCROLLBAR_TRACK_TOP_OFFSET;
        int trackHeight = Math.max(1, gridHeight - SCROLLBAR_TRACK_TOP_OFFSET - SCROLLBAR_TRACK_BOTTOM_OFFSET);
        cir.setReturnValue(elvifen$isInsideScroller(mouseX, mouseY, trackX, trackY, trackHeight));
    }

        /**
         * Selects the first tab, in elvifen$getOrderedTabs order, whose 26×26 box contains the
         * point, using absolute screen coordinates; only the inventory tab is skipped.
         */
        @Unique
    private boolean elvifen$handleTabClick(double mouseX, double mouseY) {
        AbstractContainerScreenAccessor container = (AbstractContainerScreenAccessor) this;
        int left = container.elvifen$getLeftPos();
        int topPos = container.elvifen$getTopPos();

        for (class_1761 tab : elvifen$getOrderedTabs()) {
            if (elvifen$isInventoryTab(tab)) {
                continue;
            }
            int y = topPos - 24;
            if (tab.method_47309() == class_1761.class_7915.field_41050) {
                y += TAB_BOTTOM_Y_OFFSET;
            }
            int x = left + this.method_47422(tab);
            if (tab.method_47312() != class_1761.class_7916.field_41055) {
                x = x + TAB_GENERAL_X_OFFSET;
            }

            if (tab.method_47312() == class_1761.class_7916.field_41055) {
                x = left + elvifen$getLeftmostTabX(tab.method_47309());
            }
            if (tab.method_47312() == class_1761.class_7916.field_41054) {
                x = x + TAB_HOTBAR_X_OFFSET;
            }

            if (tab.method_47309() == class_1761.class_7915.field_41050) {
                x = x + TAB_BOTTOM_X_OFFSET;

                x = x + 182;
            }
            x = x + elvifen$getOperatorOffset(tab);

            boolean inside = mouseX >= x && mouseX < x + TAB_WIDTH && mouseY >= y && mouseY < y + TAB_HEIGHT;
            if (inside) {
                // Only the first match is selected, so where boxes overlap the search tab wins
                // because it is listed first.
                elvifen$selectTab(tab);
                return true;
            }
        }
        return false;
    }

        /**
         * Reports hits with the same offsets as drawing but without leftPos and topPos, so the
         * coordinates it gets are compared as panel-relative; inventory and hotbar tabs always
         * report false.
         */
        @Inject(method = "checkTabClicked(Lnet/minecraft/world/item/CreativeModeTab;DD)Z", at = @At("HEAD"), cancellable = true)
    private void elvifen$checkTabClickedTop(class_1761 tab, double mouseX, double mouseY, CallbackInfoReturnable<Boolean> cir) {
        if (elvifen$isInventoryTab(tab) || elvifen$isHotbarTab(tab)) {
            cir.setReturnValue(false);
            return;
        }
        int x = this.method_47422(tab);
        if (tab.method_47312() != class_1761.class_7916.field_41055) {
            x = x + TAB_GENERAL_X_OFFSET;
        }

        if (tab.method_47312() == class_1761.class_7916.field_41055) {
            x = elvifen$getLeftmostTabX(tab.method_47309());
        }
        if (tab.method_47312() == class_1761.class_7916.field_41054) {
            x = x + TAB_HOTBAR_X_OFFSET;
        }

        if (tab.method_47309() == class_1761.class_7915.field_41050) {
            x = x + TAB_BOTTOM_X_OFFSET;

            x = x + 182;
        }
        x = x + elvifen$getOperatorOffset(tab);

        // −24 here matches topPos − 24 in the drawing code once both are taken relative to the
        // panel.
        int y = -24;
        if (tab.method_47309() == class_1761.class_7915.field_41050) {
            y += TAB_BOTTOM_Y_OFFSET;
        }

        boolean inside = mouseX >= x && mouseX < x + TAB_WIDTH && mouseY >= y && mouseY < y + TAB_HEIGHT;
        cir.setReturnValue(inside);
    }

        /**
         * Same box as drawing in absolute screen coordinates; inventory and hotbar tabs never
         * report hover here.
         */
        @Inject(method = "checkTabHovering(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/world/item/CreativeModeTab;II)Z", at = @At("HEAD"), cancellable = true)
    private void elvifen$checkTabHoveringTop(class_332 guiGraphics, class_1761 tab, int mouseX, int mouseY, CallbackInfoReturnable<Boolean> cir) {
        if (elvifen$isInventoryTab(tab) || elvifen$isHotbarTab(tab)) {
            cir.setReturnValue(false);
            return;
        }

        AbstractContainerScreenAccessor container = (AbstractContainerScreenAccessor) this;
        int left = container.elvifen$getLeftPos();
        int topPos = container.elvifen$getTopPos();

        int x = left + this.method_47422(tab);
        if (tab.method_47312() != class_1761.class_7916.field_41055) {
            x = x + TAB_GENERAL_X_OFFSET;
        }

        if (tab.method_47312() == class_1761.class_7916.field_41055) {
            x = left + elvifen$getLeftmostTabX(tab.method_47309());
        }
        if (tab.method_47312() == class_1761.class_7916.field_41054) {
            x = x + TAB_HOTBAR_X_OFFSET;
        }

        if (tab.method_47309() == class_1761.class_7915.field_41050) {
            x = x + TAB_BOTTOM_X_OFFSET;

            x = x + 182;
        }
        x = x + elvifen$getOperatorOffset(tab);

        int y = topPos - 24;
        if (tab.method_47309() == class_1761.class_7915.field_41050) {
            y += TAB_BOTTOM_Y_OFFSET;
        }

        boolean inside = mouseX >= x && mouseX < x + TAB_WIDTH && mouseY >= y && mouseY < y + TAB_HEIGHT;
        cir.setReturnValue(inside);
    }

        /**
         * After the rest of the screen, draws time, coordinates, biome, player name and doll box
         * at texture positions halved by scale(); skipped without a player or level.
         */
        @Inject(method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V", at = @At("TAIL"))
    private void elvifen$renderProfileDetails(class_332 guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        class_310 minecraft = class_310.method_1551();
        class_1657 player = minecraft.field_1724;
        class_1937 level = minecraft.field_1687;
        if (player == null || level == null) {
            return;
        }

        AbstractContainerScreenAccessor container =
                (AbstractContainerScreenAccessor) this;
        int left = container.elvifen$getLeftPos();
        int top = container.elvifen$getTopPos();
        class_327 font = minecraft.field_1772;

        // Example: a method_8532 value of 30000 gives day 30000 / 24000 + 1 = 2 and timeOfDay
        // 36000 % 24000 = 12000, so hour24 12, minute 0 and "12:00 PM, Day 2"; a value of 500
        // gives "6:30 AM, Day 1".
        long dayTime = level.method_8532();
        long day = dayTime / 24000L + 1L;
        int timeOfDay = (int) ((dayTime + 6000L) % 24000L);
        int hour24 = timeOfDay / 1000;
        int minute = (timeOfDay % 1000) * 60 / 1000;
        int hour12 = hour24 % 12;
        // Hour 0 and hour 12 both show as 12, with AM or PM chosen from hour24.
        if (hour12 == 0) {
            hour12 = 12;
        }
        String ampm = hour24 >= 12 ? "PM" : "AM";
        String timeText = String.format("%d:%02d %s, Day %d", hour12, minute, ampm, day);

        // Both header edges shift by HEADER_OFFSET_X: left 424 − 8 = 416, right 835 − 8 = 827, and
        // text starts 24 texture px in from the left.
        int headerLeft = RIGHT_PANEL_LEFT + HEADER_OFFSET_X;
        int headerRight = RIGHT_PANEL_RIGHT + HEADER_OFFSET_X;
        int timeX = headerLeft + 24 + CreativeProfileLayout.getTimeOffsetX();
        int timeY = TIME_Y + CreativeProfileLayout.getTimeOffsetY();
        drawFitLeftBounded(guiGraphics, font, timeText, left, top, timeX, timeY, 0xFFFFFFFF, headerRight);

        class_2338 pos = player.method_24515();
        String coordsText = String.format("XYZ: %d, %d, %d", pos.method_10263(), pos.method_10264(), pos.method_10260());
        String biomeText = "Biome: " + getBiomeName(level, pos);
        int coordsX = headerLeft + 24 + CreativeProfileLayout.getCoordsOffsetX();
        int coordsY = COORDS_Y + CreativeProfileLayout.getCoordsOffsetY();
        int biomeLeftX = headerRight + CreativeProfileLayout.getBiomeOffsetX();
        int biomeY = COORDS_Y + CreativeProfileLayout.getBiomeOffsetY();
        // The coordinates line must end 8 texture px before the biome text starts, so a long
        // position shrinks rather than overlapping the biome.
        int coordsRightBound = biomeLeftX - PROFILE_ROW_GAP;
        drawFitLeftBounded(guiGraphics, font, coordsText, left, top, coordsX, coordsY, 0xFFFFFFFF, coordsRightBound);
        drawFitLeftBounded(guiGraphics, font, biomeText, left, top, biomeLeftX, biomeY, 0xFFFFFFFF, headerRight);

        // The doll box corners are derived by halving texture positions: DOLL_X 727 becomes 364 px
        // right of the panel edge.
        int dollX = left + scale(DOLL_X + CreativeProfileLayout.getDollOffsetX());
        int dollY = top + scale(DOLL_Y + CreativeProfileLayout.getDollOffsetY());
        int dollX2 = dollX + scale(DOLL_BOX_W);
        int dollY2 = dollY + scale(DOLL_BOX_H);
        // The name is drawn 14 px above the box, starting 25 px left of the box's horizontal
        // centre.
        guiGraphics.method_25303(font, player.method_5477().getString(), (dollX + dollX2) / 2 - 25, dollY - 14, 0xFFFFFFFF);
        // Passes the box corners, DOLL_SCALE, 0.0625F and the mouse position to
        // class_490.method_2486.
        class_490.method_2486(guiGraphics, dollX, dollY, dollX2, dollY2, DOLL_SCALE, 0.0625F, mouseX, mouseY, player);

    }

    private static void drawText(class_332 guiGraphics, class_327 font, String text, int left, int top, int x, int y, int color) {
        guiGraphics.method_25303(font, text, left + scale(x), top + scale(y), color);
    }

    private static void drawRightText(class_332 guiGraphics, class_327 font, String text, int left, int top, int rightX, int y, int color) {
        int x = left + scale(rightX) - font.method_1727(text);
        guiGraphics.method_25303(font, text, x, top + scale(y), color);
    }

    /**
     * Draws text at a texture position, shrinking it only when it is wider than the space up to
     * rightBoundX; with no space at all it draws at full size.
     */
    private static void drawFitLeftBounded(class_332 guiGraphics, class_327 font, String text, int left, int top, int x, int y, int color, int rightBoundX) {
        int drawX = left + scale(x);
        int drawY = top + scale(y);
        int drawRight = left + scale(rightBoundX);
        int maxWidth = drawRight - drawX;
        if (maxWidth <= 0) {
            guiGraphics.method_25303(font, text, drawX, drawY, color);
            return;
        }

        int textWidth = font.method_1727(text);
        if (textWidth <= maxWidth) {
            guiGraphics.method_25303(font, text, drawX, drawY, color);
            return;
        }

        // Shrink the text to fit the available width.
        float scale = Math.min(1.0f, (float) maxWidth / textWidth);
        // Example: 100 px of text in 80 px of space is drawn at scale 0.8, anchored at its
        // top-left corner.
        guiGraphics.method_51448().pushMatrix();
        guiGraphics.method_51448().translate(drawX, drawY);
        guiGraphics.method_51448().scale(scale, scale);
        guiGraphics.method_25303(font, text, 0, 0, color);
        guiGraphics.method_51448().popMatrix();
    }

    /**
     * Rounds after halving: 227 becomes Math.round(113.5) = 114.
     */
    private static int scale(int value) {
        return Math.round(value * BG_SCALE);
    }

        /**
         * Turns the biome key's path into words by splitting on underscores and capitalising each
         * part, so "dark_forest" becomes "Dark Forest"; the namespace is dropped and empty parts
         * from repeated underscores are skipped.
         */
        private static String getBiomeName(class_1937 level, class_2338 pos) {
        class_5321<class_1959> key = level.method_23753(pos).method_40230().orElse(null);
        // A biome with no key is shown as "Unknown".
        if (key == null) {
            return "Unknown";
        }
        String path = key.method_29177().method_12832();
        String[] parts = path.split("_");
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return sb.toString();
    }

        /**
         * Tints the trash slot only while a backup exists and the inventory is still empty; once
         * anything enters the inventory the backup is dropped for good.
         */
        @Unique
    private void elvifen$renderDestroySlotBg(class_332 guiGraphics) {
        if (!this.elvifen$trashBackupValid || this.elvifen$trashSlot == null) {
            return;
        }
        class_1657 player = class_310.method_1551().field_1724;
        if (player == null || !elvifen$isInventoryEmpty(player)) {
            this.elvifen$trashBackupValid = false;
            return;
        }
        AbstractContainerScreenAccessor container = (AbstractContainerScreenAccessor) this;
        int left = container.elvifen$getLeftPos();
        int top = container.elvifen$getTopPos();
        int x = left + this.elvifen$trashSlot.field_7873;
        int y = top + this.elvifen$trashSlot.field_7872;
        // A 16×16 fill exactly over the slot's item area, in screen coordinates.
        guiGraphics.method_25294(x, y, x + 16, y + 16, 0x55FF0000);
    }

    // Move the 9 hotbar wrappers to the end of the slot list and reindex all slots.
    @Unique
    private void elvifen$moveHotbarWrappersLast(class_1703 menu) {
        class_1657 player = class_310.method_1551().field_1724;
        if (player == null) {
            return;
        }
        List<class_1735> inventorySlots = player.field_7498.field_7761;
        // Inventory slots 36–44 are the hotbar.
        List<class_1735> hotbar = new ArrayList<>(HOTBAR_COLUMNS);
        // The bound on the list size keeps a short player menu from throwing; it then finds fewer
        // than nine and stops.
        for (int i = ELVIFEN$HOTBAR_FIRST; i <= ELVIFEN$HOTBAR_LAST && i < inventorySlots.size(); i++) {
            class_1735 target = inventorySlots.get(i);
            for (class_1735 slot : menu.field_7761) {
                if (CreativeSlotUtil.isSlotWrapper(slot) && elvifen$getSlotWrapperTarget(slot) == target) {
                    hotbar.add(slot);
                    break;
                }
            }
        }
        if (hotbar.size() != HOTBAR_COLUMNS) {
            return;
        }
        // Removing then re-adding keeps the nine in hotbar order at the end of the list, and the
        // reindex makes every Slot index equal its position again.
        menu.field_7761.removeAll(hotbar);
        menu.field_7761.addAll(hotbar);
        for (int i = 0; i < menu.field_7761.size(); i++) {
            ((SlotAccessor) menu.field_7761.get(i)).elvifen$setIndex(i);
        }
    }

    // Persistent local-only trash slot, added to the menu once.
    @Unique
    private class_1735 elvifen$ensureTrashSlot(class_1703 menu) {
        if (menu == null) {
            return null;
        }
        if (this.elvifen$trashSlot == null) {
            if (this.elvifen$trashContainer == null) {
                this.elvifen$trashContainer = new class_1277(1);
            }
            this.elvifen$trashSlot = new JuxtTrashSlot(this.elvifen$trashContainer, 0, 0, 0);
        }
        if (!menu.field_7761.contains(this.elvifen$trashSlot)) {
            menu.field_7761.add(this.elvifen$trashSlot);
            // Reindex so the new slot gets an index and the hotbar stays last.
            elvifen$moveHotbarWrappersLast(menu);
        }
        return this.elvifen$trashSlot;
    }

        /**
         * After every click that reaches the end of slotClicked, calls method_7623 on the player's
         * menu; clicks cancelled by the hooks here never reach this.
         */
        @Inject(method = "slotClicked(Lnet/minecraft/world/inventory/Slot;IILnet/minecraft/world/inventory/ClickType;)V", at = @At("TAIL"))
    private void elvifen$syncSlotChanges(class_1735 slot, int slotId, int button, class_1713 clickType, CallbackInfo ci) {
        class_1657 player = class_310.method_1551().field_1724;
        if (player != null) {
            player.field_7498.method_7623();
        }
    }

        /**
         * Runs before vanilla click handling: records where a carried stack came from, turns
         * shift-clicks into armor equipping or nothing, and handles the trash slot entirely
         * locally.
         */
        @Inject(method = "slotClicked(Lnet/minecraft/world/inventory/Slot;IILnet/minecraft/world/inventory/ClickType;)V", at = @At("HEAD"), cancellable = true)
    private void elvifen$handleTrashClick(class_1735 slot, int slotId, int button, class_1713 clickType, CallbackInfo ci) {
        if (slot == null) {
            return;
        }
        AbstractContainerScreenAccessor container = (AbstractContainerScreenAccessor) this;
        class_1703 menu = container.elvifen$getMenu();
        if (menu == null) {
            return;
        }

                // Recorded before any branch, so even clicks that this hook then cancels update
                // the carried origin.
                elvifen$recordCarriedOrigin(slot, menu);

        // Shift-click (field_7794) on any slot other than the trash slot is handled here.
        if (clickType == class_1713.field_7794 && slot != this.elvifen$trashSlot) {
            // Shift-click cannot consume creative tab items.
            if (CreativeSlotUtil.isCustomCreativeSlot(slot)) {
                return;
            }
            // Player armor moves to the matching equipment slot; other items no-op.
            class_1657 player = class_310.method_1551().field_1724;
            // The armor slot comes from the stack's equippable component; method_46643 on that
            // slot decides whether it counts as armor.
            class_1799 stack = slot.method_7677();
            class_10192 equippable = stack.method_58694(class_9334.field_54196);
            class_1304 armorSlot = equippable != null ? equippable.comp_3174() : null;
            boolean isArmorItem = armorSlot != null && armorSlot.method_46643();
            boolean fromInventory = false;
            // For wrapper slots the swap acts on the wrapped player slot, so the right inventory
            // index is synced.
            class_1735 sourceSlot = slot;
            if (player != null && slot.field_7871 == player.method_31548()) {
                fromInventory = true;
            } else if (CreativeSlotUtil.isSlotWrapper(slot)) {
                class_1735 wrapped = elvifen$getSlotWrapperTarget(slot);
                if (wrapped != null && player != null && wrapped.field_7871 == player.method_31548()) {
                    fromInventory = true;
                    sourceSlot = wrapped;
                }
            }
            // Swaps the clicked stack with what is worn, writing copies both ways, and syncs the
            // equipment slot and the inventory slot through the game mode's creative slot calls.
            if (isArmorItem && fromInventory && player != null) {
                if (armorSlot.method_46643()) {
                    class_1799 existing = player.method_6118(armorSlot).method_7972();
                    class_1799 equipped = stack.method_7972();
                    player.method_5673(armorSlot, equipped);
                    sourceSlot.method_7673(existing);
                    elvifen$syncCreativeSlot(elvifen$armorMenuSlotId(armorSlot), equipped);
                    elvifen$syncCreativeSlot(elvifen$inventoryMenuSlotId(sourceSlot.method_34266()), existing);
                    ci.cancel();
                    return;
                }
            }
            // Any other shift-click from a non-picker slot is swallowed, so items never move by
            // shift-click except armor.
            ci.cancel();
            return;
        }

        // Trash slot clicks never reach vanilla handling; every branch below ends by cancelling.
        if (slot == this.elvifen$trashSlot) {
            if (clickType == class_1713.field_7794) {
                class_1657 player = class_310.method_1551().field_1724;
                if (player != null) {
                    // Shift-click toggles: an empty inventory with a valid backup is restored;
                    // otherwise the inventory is backed up and cleared, replacing any older
                    // backup.
                    if (this.elvifen$trashBackupValid && elvifen$isInventoryEmpty(player)) {
                        elvifen$restoreInventory(player);
                    } else {
                        elvifen$backupInventory(player);
                        player.method_31548().method_5448();
                    }
                    // The click is cancelled before the sync at TAIL, so send every inventory slot here.
                    for (int i = 0; i < player.field_7498.field_7761.size(); i++) {
                        // Menu index i is sent with each stack, so the player menu's layout
                        // decides the slot ids used for the sync.
                        class_1735 menuSlot = player.field_7498.field_7761.get(i);
                        if (menuSlot.field_7871 == player.method_31548()) {
                            elvifen$syncCreativeSlot(i, menuSlot.method_7677());
                        }
                    }
                }
                // Shift-click on the trash also clears the cursor and the trash stack, so whatever
                // was held or trashed is gone.
                menu.method_34254(class_1799.field_8037);
                this.elvifen$trashStack = class_1799.field_8037;
                this.elvifen$trashSlot.method_7673(class_1799.field_8037);
                ci.cancel();
                return;
            }

            // Plain click: with an empty cursor the whole trash stack comes back; with a held
            // stack it replaces the trash contents, and the previous trash stack is discarded.
            class_1799 carried = menu.method_34255();
            if (carried.method_7960()) {
                // Take the whole trash stack back.
                if (!this.elvifen$trashStack.method_7960()) {
                    menu.method_34254(this.elvifen$trashStack);
                    // Pulling it out empties it, so forget any origin and carried-from-picker marker.
                    this.elvifen$carriedFromPicker = false;
                    this.elvifen$carriedOriginSlot = -1;
                    this.elvifen$trashStack = class_1799.field_8037;
                    if (this.elvifen$trashSlot != null) {
                        this.elvifen$trashSlot.method_7673(class_1799.field_8037);
                    }
                }
            } else {
                // A copy is stored so the trash stack is independent of the cursor stack cleared
                // on the next line.
                this.elvifen$trashStack = carried.method_7972();
                menu.method_34254(class_1799.field_8037);
                if (this.elvifen$trashSlot != null) {
                    this.elvifen$trashSlot.method_7673(this.elvifen$trashStack);
                }
            }
            ci.cancel();
        }
    }

    @Unique
        // Stash where a to-be-carried stack came from, to restore on screen close.
        private void elvifen$recordCarriedOrigin(class_1735 slot, class_1703 menu) {
        class_1799 carried = menu.method_34255();
        // A swap with a player slot puts that slot's stack on the cursor, so it is recorded like a pickup.
        if (slot.method_7677().method_7960() || !carried.method_7960() && (CreativeSlotUtil.isCustomCreativeSlot(slot)
                || !slot.method_7680(carried) || class_1799.method_31577(carried, slot.method_7677()))) {
            return;
        }
        if (CreativeSlotUtil.isCustomCreativeSlot(slot)) {
            // Stacks taken from the picker are not returned on close.
            this.elvifen$carriedOriginSlot = -1;
            this.elvifen$carriedFromPicker = true;
            return;
        }
        class_1657 player = class_310.method_1551().field_1724;
        // For wrappers the origin is the wrapped slot's method_34266 index; slots not backed by
        // the player's inventory record -1.
        class_1735 target = elvifen$getSlotWrapperTarget(slot);
        class_1735 source = target != null ? target : slot;
        this.elvifen$carriedOriginSlot = (player != null && source.field_7871 == player.method_31548())
                ? source.method_34266() : -1;
        this.elvifen$carriedFromPicker = false;
    }

        /**
         * On close, returns the carried stack to the player unless it came from the picker, then
         * empties both cursors and the trash stack, so trashed items are lost on close.
         */
        @Inject(method = "removed", at = @At("HEAD"))
    private void elvifen$returnCarriedOnClose(CallbackInfo ci) {
        class_310 minecraft = class_310.method_1551();
        class_1657 player = minecraft.field_1724;
        if (player == null) {
            return;
        }
        class_1703 menu = ((AbstractContainerScreenAccessor) this).elvifen$getMenu();
        class_1799 carried = menu.method_34255();
        if (!carried.method_7960() && !this.elvifen$carriedFromPicker && minecraft.field_1761 != null) {
            class_1661 inventory = player.method_31548();
            // Only main inventory and hotbar origins map onto a menu slot id here.
            int target = this.elvifen$carriedOriginSlot >= 0 && this.elvifen$carriedOriginSlot <= 35
                    && inventory.method_5438(this.elvifen$carriedOriginSlot).method_7960()
                    ? this.elvifen$carriedOriginSlot : inventory.method_7376();
            if (target >= 0) {
                inventory.method_5447(target, carried.method_7972());
                // Inventory index 3 is sent as menu slot 36 + 3 = 39, index 20 as slot 20.
                minecraft.field_1761.method_2909(carried.method_7972(),
                        target < HOTBAR_COLUMNS ? ELVIFEN$HOTBAR_FIRST + target : target);
            } else {
                // No free slot: drop the stack.
                minecraft.field_1761.method_2915(carried.method_7972());
            }
        }
        menu.method_34254(class_1799.field_8037);
        // Clear the player menu's carried stack too.
        player.field_7498.method_34254(class_1799.field_8037);
        this.elvifen$trashStack = class_1799.field_8037;
        this.elvifen$carriedOriginSlot = -1;
        this.elvifen$carriedFromPicker = false;
    }

    /**
     * Sends a copy of the stack for one menu slot id; negative ids, such as an unmapped armor
     * slot, and a missing field_1761 are ignored.
     */
    @Unique
    private void elvifen$syncCreativeSlot(int menuSlotId, class_1799 stack) {
        class_310 minecraft = class_310.method_1551();
        if (menuSlotId < 0 || minecraft.field_1761 == null) {
            return;
        }
        minecraft.field_1761.method_2909(stack.method_7972(), menuSlotId);
    }

    /**
     * Maps the five handled equipment constants to player menu ids 5, 6, 7, 8 and 45; any other
     * constant gives -1, which the sync then skips.
     */
    @Unique
    private static int elvifen$armorMenuSlotId(class_1304 slot) {
        if (slot == class_1304.field_6169) return 5;
        if (slot == class_1304.field_6174) return 6;
        if (slot == class_1304.field_6172) return 7;
        if (slot == class_1304.field_6166) return 8;
        if (slot == class_1304.field_6171) return 45;
        return -1;
    }

    /**
     * Inventory index to player menu id: 0–8 become 36–44, 9–35 stay the same, anything else is
     * -1.
     */
    @Unique
    private static int elvifen$inventoryMenuSlotId(int inventoryIndex) {
        if (inventoryIndex < 0 || inventoryIndex > 35) {
            return -1;
        }
        return inventoryIndex < HOTBAR_COLUMNS ? ELVIFEN$HOTBAR_FIRST + inventoryIndex : inventoryIndex;
    }

    /**
     * Copies every stack so later changes to the inventory do not alter the backup.
     */
    @Unique
    private void elvifen$backupInventory(class_1657 player) {
        if (player == null) {
            return;
        }
        // The array is sized to the inventory at backup time; restore fills any index beyond it
        // with empty stacks.
        int size = player.method_31548().method_5439();
        this.elvifen$trashBackupItems = new class_1799[size];
        for (int i = 0; i < size; i++) {
            this.elvifen$trashBackupItems[i] = player.method_31548().method_5438(i).method_7972();
        }
        this.elvifen$trashBackupValid = true;
    }

    /**
     * One-shot restore: copies the backup back into every slot, then invalidates it so the same
     * backup cannot be applied twice.
     */
    @Unique
    private void elvifen$restoreInventory(class_1657 player) {
        if (player == null || !this.elvifen$trashBackupValid) {
            return;
        }
        int size = player.method_31548().method_5439();
        for (int i = 0; i < size; i++) {
            class_1799 stack = i < this.elvifen$trashBackupItems.length ? this.elvifen$trashBackupItems[i] : class_1799.field_8037;
            player.method_31548().method_5447(i, stack.method_7972());
        }
        this.elvifen$trashBackupValid = false;
    }

    /**
     * A missing player counts as an empty inventory.
     */
    @Unique
    private boolean elvifen$isInventoryEmpty(class_1657 player) {
        if (player == null) {
            return true;
        }
        int size = player.method_31548().method_5439();
        for (int i = 0; i < size; i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (!stack.method_7960()) {
                return false;
            }
        }
        return true;
    }


    /**
     * Dev-only layout editor: 0–5 pick a mode, arrows nudge the selection, [ and ] cycle it, P
     * prints the current layout and O prints all; outside a development environment it returns
     * false at once.
     */
    @Unique
    private boolean elvifen$handleEditorKey(class_11908 event) {
        if (!FabricLoader.getInstance().isDevelopmentEnvironment()) {
            return false;
        }
        int key = event.comp_4795();
        if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_0) {
            elvifen$setEditorMode(EDITOR_MODE_NONE);
            return true;
        }
        if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_1) {
            elvifen$setEditorMode(EDITOR_MODE_PICKER);
            return true;
        }
        if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_2) {
            elvifen$setEditorMode(EDITOR_MODE_INVENTORY);
            return true;
        }
        if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_3) {
            elvifen$setEditorMode(EDITOR_MODE_HOTBAR);
            return true;
        }
        if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_4) {
            elvifen$setEditorMode(EDITOR_MODE_TRASH);
            return true;
        }
        if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_5) {
            elvifen$setEditorMode(EDITOR_MODE_PROFILE);
            return true;
        }

        // With the editor off, keys other than 0–5 pass through untouched.
        if (elvifen$editorMode == EDITOR_MODE_NONE) {
            return false;
        }

        // Step is 1, or 5 when event.method_74239() is true, and 10 when event.method_74240() is
        // true, which wins over the 5.
        int step = event.method_74239() ? 5 : 1;
        if (event.method_74240()) {
            step = 10;
        }
        int dx = 0;
        int dy = 0;
        if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT) {
            dx = -step;
        } else if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT) {
            dx = step;
        } else if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_UP) {
            dy = -step;
        } else if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_DOWN) {
            dy = step;
        }

        // Arrow keys are consumed only when something was moved, so an empty selection list lets
        // the key through.
        if (dx != 0 || dy != 0) {
            return elvifen$moveEditorSelection(dx, dy);
        }

        if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_BRACKET) {
            elvifen$cycleEditorSelection(-1);
            return true;
        }
        if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT_BRACKET) {
            elvifen$cycleEditorSelection(1);
            return true;
        }
        if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_P) {
            elvifen$printEditorLayout();
            return true;
        }
        if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_O) {
            elvifen$printAllEditorLayouts();
            return true;
        }

        return false;
    }

    /**
     * Ignores a repeat of the current mode, so re-entering PROFILE does not reset the target; a
     * new PROFILE entry starts at the time line.
     */
    @Unique
    private void elvifen$setEditorMode(int mode) {
        if (this.elvifen$editorMode == mode) {
            return;
        }
        this.elvifen$editorMode = mode;
        if (mode == EDITOR_MODE_PROFILE) {
            this.elvifen$profileTarget = 0;
        }
        String label = switch (mode) {
            case EDITOR_MODE_PICKER -> "Picker";
            case EDITOR_MODE_INVENTORY -> "Inventory";
            case EDITOR_MODE_HOTBAR -> "Hotbar";
            case EDITOR_MODE_TRASH -> "Trash";
            case EDITOR_MODE_PROFILE -> "Profile";
            default -> "Off";
        };
        System.out.println("[elvifen] Creative editor mode: " + label);
    }

    /**
     * Left-click picking in editor modes: selects the hovered picker, inventory or hotbar slot, or
     * acknowledges the trash slot, and consumes the click only on a match.
     */
    @Unique
    private boolean elvifen$handleEditorMousePick(double mouseX, double mouseY) {
        class_1735 hovered = elvifen$findCreativeHoveredSlot(mouseX, mouseY);
        if (hovered == null) {
            return false;
        }
        if (this.elvifen$editorMode == EDITOR_MODE_PICKER) {
            List<class_1735> picker = elvifen$getPickerSlots();
            // The picker index is the slot's position among all picker slots, including overflow
            // slots.
            int index = picker.indexOf(hovered);
            if (index >= 0) {
                this.elvifen$selectedPickerSlot = index;
                System.out.println("[elvifen] Picker slot " + index);
                return true;
            }
        }

        if (this.elvifen$editorMode == EDITOR_MODE_INVENTORY || this.elvifen$editorMode == EDITOR_MODE_HOTBAR) {
            class_1657 player = class_310.method_1551().field_1724;
            if (player == null) {
                return false;
            }
            if (CreativeSlotUtil.isSlotWrapper(hovered)) {
                class_1735 target = elvifen$getSlotWrapperTarget(hovered);
                if (target == null || target.field_7871 != player.method_31548()) {
                    return false;
                }
                // Hotbar picks use the target's method_34266 in 0–8; inventory picks use
                // field_7874 in 9–35, stored minus 9 so they index elvifen$getInventorySlots.
                if (target.method_34266() >= 0 && target.method_34266() < HOTBAR_COLUMNS && this.elvifen$editorMode == EDITOR_MODE_HOTBAR) {
                    this.elvifen$selectedHotbarSlot = target.method_34266();
                    System.out.println("[elvifen] Hotbar slot " + this.elvifen$selectedHotbarSlot);
                    return true;
                }
                if (target.field_7874 >= HOTBAR_COLUMNS && target.field_7874 < 36
                        && this.elvifen$editorMode == EDITOR_MODE_INVENTORY) {
                    this.elvifen$selectedInventorySlot = target.field_7874 - HOTBAR_COLUMNS;
                    System.out.println("[elvifen] Inventory slot " + this.elvifen$selectedInventorySlot);
                    return true;
                }
            }
        }

        if (this.elvifen$editorMode == EDITOR_MODE_TRASH) {
            class_1735 destroySlot = this.elvifen$getDestroyItemSlot();
            if (hovered == destroySlot) {
                System.out.println("[elvifen] Trash slot selected");
                return true;
            }
        }
        return false;
    }

    /**
     * Applies a nudge to the slot selected in the current mode, or to a profile offset in PROFILE
     * mode; returns false when there is nothing to move.
     */
    @Unique
    private boolean elvifen$moveEditorSelection(int dx, int dy) {
        if (this.elvifen$editorMode == EDITOR_MODE_PICKER) {
            List<class_1735> picker = elvifen$getPickerSlots();
            if (picker.isEmpty()) {
                return false;
            }
            // Example: a stored selection of 80 with 76 picker slots wraps to 4 before use, and
            // the wrapped value is kept.
            this.elvifen$selectedPickerSlot = Math.floorMod(this.elvifen$selectedPickerSlot, picker.size());
            return elvifen$moveSlot(picker.get(this.elvifen$selectedPickerSlot), dx, dy);
        }
        if (this.elvifen$editorMode == EDITOR_MODE_INVENTORY) {
            List<class_1735> inventory = elvifen$getInventorySlots();
            if (inventory.isEmpty()) {
                return false;
            }
            this.elvifen$selectedInventorySlot = Math.floorMod(this.elvifen$selectedInventorySlot, inventory.size());
            return elvifen$moveSlot(inventory.get(this.elvifen$selectedInventorySlot), dx, dy);
        }
        if (this.elvifen$editorMode == EDITOR_MODE_HOTBAR) {
            List<class_1735> hotbar = elvifen$getHotbarSlots();
            if (hotbar.isEmpty()) {
                return false;
            }
            this.elvifen$selectedHotbarSlot = Math.floorMod(this.elvifen$selectedHotbarSlot, hotbar.size());
            return elvifen$moveSlot(hotbar.get(this.elvifen$selectedHotbarSlot), dx, dy);
        }
        if (this.elvifen$editorMode == EDITOR_MODE_TRASH) {
            class_1735 destroySlot = elvifen$getDestroyItemSlot();
            if (destroySlot == null) {
                return false;
            }
            return elvifen$moveSlot(destroySlot, dx, dy);
        }
        if (this.elvifen$editorMode == EDITOR_MODE_PROFILE) {
            return elvifen$moveProfileTarget(dx, dy);
        }
        return false;
    }

    /**
     * Moves a slot by changing its stored x and y; it takes effect on the next draw and hit test.
     */
    @Unique
    private boolean elvifen$moveSlot(class_1735 slot, int dx, int dy) {
        if (slot == null) {
            return false;
        }
        SlotAccessor accessor = (SlotAccessor) slot;
        accessor.elvifen$setX(accessor.elvifen$getX() + dx);
        accessor.elvifen$setY(accessor.elvifen$getY() + dy);
        return true;
    }

    /**
     * Targets 0, 1 and 2 move the time, coordinates and biome offsets; any other value moves the
     * doll.
     */
    @Unique
    private boolean elvifen$moveProfileTarget(int dx, int dy) {
        if (this.elvifen$profileTarget == 0) {
            CreativeProfileLayout.setTimeOffsetX(CreativeProfileLayout.getTimeOffsetX() + dx);
            CreativeProfileLayout.setTimeOffsetY(CreativeProfileLayout.getTimeOffsetY() + dy);
            return true;
        }
        if (this.elvifen$profileTarget == 1) {
            CreativeProfileLayout.setCoordsOffsetX(CreativeProfileLayout.getCoordsOffsetX() + dx);
            CreativeProfileLayout.setCoordsOffsetY(CreativeProfileLayout.getCoordsOffsetY() + dy);
            return true;
        }
        if (this.elvifen$profileTarget == 2) {
            CreativeProfileLayout.setBiomeOffsetX(CreativeProfileLayout.getBiomeOffsetX() + dx);
            CreativeProfileLayout.setBiomeOffsetY(CreativeProfileLayout.getBiomeOffsetY() + dy);
            return true;
        }
        CreativeProfileLayout.setDollOffsetX(CreativeProfileLayout.getDollOffsetX() + dx);
        CreativeProfileLayout.setDollOffsetY(CreativeProfileLayout.getDollOffsetY() + dy);
        return true;
    }

    /**
     * Steps the current mode's selection forwards or backwards with wrap-around and prints the new
     * choice; TRASH mode has only one slot and does nothing.
     */
    @Unique
    private void elvifen$cycleEditorSelection(int delta) {
        if (this.elvifen$editorMode == EDITOR_MODE_PICKER) {
            List<class_1735> picker = elvifen$getPickerSlots();
            if (!picker.isEmpty()) {
                this.elvifen$selectedPickerSlot = Math.floorMod(this.elvifen$selectedPickerSlot + delta, picker.size());
                System.out.println("[elvifen] Picker slot " + this.elvifen$selectedPickerSlot);
            }
            return;
        }
        if (this.elvifen$editorMode == EDITOR_MODE_INVENTORY) {
            List<class_1735> inventory = elvifen$getInventorySlots();
            if (!inventory.isEmpty()) {
                this.elvifen$selectedInventorySlot = Math.floorMod(this.elvifen$selectedInventorySlot + delta, inventory.size());
                System.out.println("[elvifen] Inventory slot " + this.elvifen$selectedInventorySlot);
            }
            return;
        }
        if (this.elvifen$editorMode == EDITOR_MODE_HOTBAR) {
            List<class_1735> hotbar = elvifen$getHotbarSlots();
            if (!hotbar.isEmpty()) {
                this.elvifen$selectedHotbarSlot = Math.floorMod(this.elvifen$selectedHotbarSlot + delta, hotbar.size());
                System.out.println("[elvifen] Hotbar slot " + this.elvifen$selectedHotbarSlot);
            }
            return;
        }
        if (this.elvifen$editorMode == EDITOR_MODE_PROFILE) {
            // Four profile targets: stepping back from 0 gives 3, the doll.
            this.elvifen$profileTarget = Math.floorMod(this.elvifen$profileTarget + delta, 4);
            String target = switch (this.elvifen$profileTarget) {
                case 0 -> "Time";
                case 1 -> "Coords";
                case 2 -> "Biome";
                default -> "Doll";
            };
            System.out.println("[elvifen] Profile target: " + target);
        }
    }

    /**
     * Same filter as elvifen$listPickerSlots, but an absent menu yields an empty list instead of
     * failing.
     */
    @Unique
    private List<class_1735> elvifen$getPickerSlots() {
        AbstractContainerScreenAccessor container = (AbstractContainerScreenAccessor) this;
        class_1703 menu = container.elvifen$getMenu();
        if (menu == null) {
            return List.of();
        }
        List<class_1735> slots = new ArrayList<>();
        for (class_1735 slot : menu.field_7761) {
            if (CreativeSlotUtil.isCustomCreativeSlot(slot)) {
                slots.add(slot);
            }
        }
        return slots;
    }

    /**
     * Collects the wrappers for targets with field_7874 9–35 into 27 fixed positions, so the
     * result is ordered by that index regardless of menu order and has gaps removed.
     */
    @Unique
    private List<class_1735> elvifen$getInventorySlots() {
        class_1657 player = class_310.method_1551().field_1724;
        if (player == null) {
            return List.of();
        }
        AbstractContainerScreenAccessor container = (AbstractContainerScreenAccessor) this;
        class_1703 menu = container.elvifen$getMenu();
        if (menu == null) {
            return List.of();
        }
        class_1735[] slots = new class_1735[27];
        for (class_1735 slot : menu.field_7761) {
            if (!CreativeSlotUtil.isSlotWrapper(slot)) {
                continue;
            }
            class_1735 target = elvifen$getSlotWrapperTarget(slot);
            if (target != null && target.field_7871 == player.method_31548()
                    && target.field_7874 >= HOTBAR_COLUMNS && target.field_7874 < 36) {
                // A later wrapper for the same target overwrites an earlier one in the array.
                slots[target.field_7874 - HOTBAR_COLUMNS] = slot;
            }
        }
        List<class_1735> ordered = new ArrayList<>();
        for (class_1735 slot : slots) {
            if (slot != null) {
                ordered.add(slot);
            }
        }
        return ordered;
    }

    /**
     * Same as the inventory lookup but for targets whose method_34266 is 0–8, ordered by that
     * index.
     */
    @Unique
    private List<class_1735> elvifen$getHotbarSlots() {
        class_1657 player = class_310.method_1551().field_1724;
        if (player == null) {
            return List.of();
        }
        AbstractContainerScreenAccessor container = (AbstractContainerScreenAccessor) this;
        class_1703 menu = container.elvifen$getMenu();
        if (menu == null) {
            return List.of();
        }
        class_1735[] slots = new class_1735[HOTBAR_COLUMNS];
        for (class_1735 slot : menu.field_7761) {
            if (!CreativeSlotUtil.isSlotWrapper(slot)) {
                continue;
            }
            class_1735 target = elvifen$getSlotWrapperTarget(slot);
            if (target != null && target.field_7871 == player.method_31548()
                    && target.method_34266() >= 0 && target.method_34266() < HOTBAR_COLUMNS) {
                slots[target.method_34266()] = slot;
            }
        }
        List<class_1735> ordered = new ArrayList<>();
        for (class_1735 slot : slots) {
            if (slot != null) {
                ordered.add(slot);
            }
        }
        return ordered;
    }

    /**
     * P prints picker positions, the survival layout for INVENTORY, HOTBAR and TRASH, or profile
     * offsets; with the editor off nothing is printed.
     */
    @Unique
    private void elvifen$printEditorLayout() {
        if (this.elvifen$editorMode == EDITOR_MODE_PICKER) {
            elvifen$printPickerLayout();
            return;
        }
        if (this.elvifen$editorMode == EDITOR_MODE_INVENTORY || this.elvifen$editorMode == EDITOR_MODE_HOTBAR
                || this.elvifen$editorMode == EDITOR_MODE_TRASH) {
            elvifen$printSurvivalLayout();
            return;
        }
        if (this.elvifen$editorMode == EDITOR_MODE_PROFILE) {
            elvifen$printProfileLayout();
        }
    }

    @Unique
    private void elvifen$printAllEditorLayouts() {
        elvifen$printPickerLayout();
        elvifen$printSurvivalLayout();
        elvifen$printProfileLayout();
    }

    /**
     * Prints every picker slot's current x and y as JSON in menu order, overflow slots included;
     * values read between frames include any pixel shift the smooth scroll left applied.
     */
    @Unique
    private void elvifen$printPickerLayout() {
        List<class_1735> slots = elvifen$getPickerSlots();
        StringBuilder sb = new StringBuilder();
        sb.append("{\n  \"slots\": [\n");
        for (int i = 0; i < slots.size(); i++) {
            SlotAccessor accessor = (SlotAccessor) slots.get(i);
            sb.append("    { \"x\": ").append(accessor.elvifen$getX())
                    .append(", \"y\": ").append(accessor.elvifen$getY()).append(" }");
            // Commas go between entries only, so the output stays valid JSON.
            if (i < slots.size() - 1) {
                sb.append(",");
            }
            sb.append("\n");
        }
        sb.append("  ]\n}");
        System.out.println("[elvifen] creative_slots.json\n" + sb);
    }

    /**
     * Prints survival wrapper positions in list order followed by the trash or destroy slot, which
     * closes the array.
     */
    @Unique
    private void elvifen$printSurvivalLayout() {
        StringBuilder sb = new StringBuilder();
        sb.append("{\n  \"slots\": [\n");
        int count = this.elvifen$survivalSlots.size();
        for (int i = 0; i < count; i++) {
            SlotAccessor accessor = (SlotAccessor) this.elvifen$survivalSlots.get(i);
            sb.append("    { \"x\": ").append(accessor.elvifen$getX())
                    .append(", \"y\": ").append(accessor.elvifen$getY()).append(" }");
            // Every survival entry is written with a trailing comma because the destroy slot entry
            // normally follows.
            sb.append(",\n");
        }
        class_1735 destroySlot = elvifen$getDestroyItemSlot();
        if (destroySlot != null) {
            SlotAccessor accessor = (SlotAccessor) destroySlot;
            sb.append("    { \"x\": ").append(accessor.elvifen$getX())
                    .append(", \"y\": ").append(accessor.elvifen$getY()).append(" }\n");
        } else if (count > 0) {
            // Without a destroy slot the last trailing comma is replaced by a newline so the JSON
            // stays valid.
            int lastIndex = sb.lastIndexOf(",\n");
            if (lastIndex >= 0) {
                sb.replace(lastIndex, lastIndex + 2, "\n");
            }
        }
        sb.append("  ]\n}");
        System.out.println("[elvifen] creative_survival_slots.json\n" + sb);
    }

    /**
     * Prints the eight profile offsets as one JSON object, doll first, with no comma after the
     * last field.
     */
    @Unique
    private void elvifen$printProfileLayout() {
        StringBuilder sb = new StringBuilder();
        sb.append("{\n");
        sb.append("  \"dollX\": ").append(CreativeProfileLayout.getDollOffsetX()).append(",\n");
        sb.append("  \"dollY\": ").append(CreativeProfileLayout.getDollOffsetY()).append(",\n");
        sb.append("  \"timeX\": ").append(CreativeProfileLayout.getTimeOffsetX()).append(",\n");
        sb.append("  \"timeY\": ").append(CreativeProfileLayout.getTimeOffsetY()).append(",\n");
        sb.append("  \"coordsX\": ").append(CreativeProfileLayout.getCoordsOffsetX()).append(",\n");
        sb.append("  \"coordsY\": ").append(CreativeProfileLayout.getCoordsOffsetY()).append(",\n");
        sb.append("  \"biomeX\": ").append(CreativeProfileLayout.getBiomeOffsetX()).append(",\n");
        sb.append("  \"biomeY\": ").append(CreativeProfileLayout.getBiomeOffsetY()).append("\n");
        sb.append("}");
        System.out.println("[elvifen] creative_profile.json\n" + sb);
    }
}
