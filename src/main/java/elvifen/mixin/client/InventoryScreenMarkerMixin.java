/*
 * Resizes and recenters several container screens to custom panel art, moves their slots, and
 * sends their input and title drawing to shared helpers. After vanilla init, one slot-layout
 * helper moves the menu's slots, then the panel's image size and left/top position are overwritten
 * from background sizes authored at twice their on-screen size. Click, scroll, drag, key and
 * release events go to CustomInventoryRecipeBook first, which can consume them before vanilla
 * runs. Clicks also recompute the panel size first, because the recipe book width can change after
 * init. Vanilla labels are cancelled for some screens and a TitleLayout title is drawn after
 * render; removing any container screen empties the player's JuxtBinSlot slots.
 */
package elvifen.mixin.client;

import elvifen.compat.ElviFenMixinPlugin;
import elvifen.compat.RecipeBookAccess;
import elvifen.util.ChestArt;
import elvifen.util.ChestRowGeometry;
import elvifen.util.ContainerSlotOffsetLayout;
import elvifen.util.CraftingSlotLayout;
import elvifen.util.CreativeSlotLayout;
import elvifen.util.CustomInventoryRecipeBook;
import elvifen.util.EnchantmentSlotOffsetLayout;
import elvifen.util.FurnaceSlotLayout;
import elvifen.util.InventorySlotLayout;
import elvifen.util.JuxtBinSlot;
import elvifen.util.PanelGeometry;
import elvifen.util.TitleLayout;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10260;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_476;
import net.minecraft.class_479;
import net.minecraft.class_480;
import net.minecraft.class_481;
import net.minecraft.class_486;
import net.minecraft.class_488;
import net.minecraft.class_489;
import net.minecraft.class_490;
import net.minecraft.class_495;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public class InventoryScreenMarkerMixin {

    /**
     * Full panel art at authored size; halved, it becomes 423 by 236, the same numbers written out
     * directly in init's chest offset math and in mouseClicked.
     */
    private static final int BG_WIDTH = 846;
    private static final int BG_HEIGHT = 472;
    // Backgrounds are authored at twice their on-screen size.
    private static final float BG_SCALE = 0.5F;

    /**
     * Crafting widths with the recipe book open or closed; mouseClicked halves them to 423 or 212
     * on screen, and the height 472 becomes 236.
     */
    private static final int CRAFTING_BG_WIDTH_OPEN = 846;
    private static final int CRAFTING_BG_WIDTH_CLOSED = 424;
    private static final int CRAFTING_BG_HEIGHT = 472;
    private static final float CRAFTING_BG_SCALE = 0.5F;
    private static final int CRAFTING_BG_EXTRA_PIXELS = 0;

    /**
     * Furnace counterparts of the crafting sizes; mouseClicked reads the width and height to
     * recompute the furnace panel before each click.
     */
    private static final int FURNACE_BG_WIDTH_OPEN = 846;
    private static final int FURNACE_BG_WIDTH_CLOSED = 424;
    private static final int FURNACE_BG_HEIGHT = 472;
    private static final float FURNACE_BG_SCALE = 0.5F;
    private static final int FURNACE_BG_EXTRA_PIXELS = 0;

    @Inject(method = "init", at = @At("TAIL"))
    private void elvifen$initInventory(CallbackInfo ci) {
        // Screens outside this list keep their vanilla layout. class_481 is included only while
        // ElviFenMixinPlugin.AXIOM_PRESENT is false.
        if (!((Object)this instanceof class_490) && !((Object)this instanceof class_10260) && !((Object)this instanceof class_489) && !((Object)this instanceof class_476) && !((Object)this instanceof class_495) && !((Object)this instanceof class_488) && !((Object)this instanceof class_480)
                && !((Object)this instanceof class_481 && !ElviFenMixinPlugin.AXIOM_PRESENT) && !((Object)this instanceof class_486)) {
            return;
        }
        AbstractContainerScreenAccessor accessor = (AbstractContainerScreenAccessor)this;
        class_1703 handler = accessor.elvifen$getMenu();
        // The first instanceof that matches picks the single slot-layout helper. The last else is
        // reached only by class_476 and class_495, and a screen that is none of class_488,
        // class_480 or class_486 in the branch before it gets no slot changes.
        if ((Object)this instanceof class_490) {
            InventorySlotLayout.applyFromResource(handler);
        } else if ((Object)this instanceof class_481) {
            CreativeSlotLayout.applyFromResource(handler, false);
        } else if ((Object)this instanceof class_479) {
            CraftingSlotLayout.applyFromResource(handler);
        } else if ((Object)this instanceof class_489) {
            // Always apply the fixed furnace layout; it writes the 846x472 coords
            // the 0.5 scaling below expects.
            FurnaceSlotLayout.applyFromResource(handler);
        } else if (!((Object)this instanceof class_476) && !((Object)this instanceof class_495)) {
            if ((Object)this instanceof class_488) {
                // Grid screens get offsets derived from their column and row counts: 5 by 1 here,
                // 3 by 3 below.
                ContainerSlotOffsetLayout.applyDerived(handler, 5, 1);
            } else if ((Object)this instanceof class_480) {
                ContainerSlotOffsetLayout.applyDerived(handler, 3, 3);
            } else if ((Object)this instanceof class_486) {
                EnchantmentSlotOffsetLayout.applyToSlots(handler);
            }
        } else {
            class_437 base = (class_437)(Object)this;
            // The row count is read from the menu when it is a class_1707; any other menu is
            // treated as 3 rows.
            int chestRows = handler instanceof class_1707 ? ((class_1707)handler).method_17388() : 3;

            // Shrink in the same 1/2 footprint as the custom furnace.
            float displayScale = 0.5f;

            int chestBgWidth = 424;
            // Row counts with authored art use fixed heights (584 for 6 rows, otherwise 472).
            // Other counts are built from a 72-pixel first row, 36 for each extra row and 328 for
            // the rest, so 4 rows give 72 + 108 + 328 = 508, or 254 on screen.
            int chestBgHeight = ChestRowGeometry.isAuthored(chestRows)
                ? (chestRows == 6 ? 584 : 472)
                : (72 + 36 * (chestRows - 1)) + 328;

            // These are the 846 by 472 panel halved, so the slot shift is measured from where that
            // panel would sit.
            int invScaledWidth = Math.round(423f);
            int invScaledHeight = Math.round(236f);
            int chestScaledWidth = Math.round(chestBgWidth * displayScale);
            int chestScaledHeight = Math.round(chestBgHeight * displayScale);
            
            int invLeft = (base.field_22789 - invScaledWidth) / 2;
            int invTop = (base.field_22790 - invScaledHeight) / 2;
            
            int chestLeft = (base.field_22789 - chestScaledWidth) / 2;
            int chestTop = (base.field_22790 - chestScaledHeight) / 2;
            
            // The slot shift is the gap between the two centered panels. On a 960 by 540 screen
            // with 6 authored rows, invLeft = 268 and chestLeft = (960 - 212) / 2 = 374, so baseDx
            // = -106; invTop = 152 and chestTop = (540 - 292) / 2 = 124, so baseDy = 28.
            int baseDx = invLeft - chestLeft;
            int baseDy = invTop - chestTop;

            ContainerSlotOffsetLayout.applyToSlots(handler, baseDx, baseDy, chestRows);
        }

        class_437 base = (class_437)(Object)this;
        // A bgW of -1 means no generic resize. That is the result for a screen matched by none of
        // the branches below, and for the chest branch, which sizes itself.
        int bgW = -1, bgH = -1;
        if ((Object)this instanceof class_490) {
            bgW = BG_WIDTH;
            bgH = BG_HEIGHT;
        } else if ((Object)this instanceof class_481) {
            bgW = BG_WIDTH;
            // Taller art than the standard 472, giving 423 by 245 on screen.
            bgH = 490;
        } else if ((Object)this instanceof class_479 || (Object)this instanceof class_489) {
            // Width follows the recipe book state at init: 846 when open and 424 when closed, so
            // 423 or 212 on screen.
            bgW = RecipeBookAccess.isOpen(this) ? BG_WIDTH : 424;
            bgH = BG_HEIGHT;
        } else if ((Object)this instanceof class_476) {
            // Chest size comes from ChestArt, using the menu and the screen title. The look's
            // already-scaled size is applied directly instead of going through BG_SCALE.
            ChestArt.Look look = ChestArt.resolve(handler, base.method_25440());
            bgW = look.bgWidth(); bgH = look.bgHeight();
            accessor.elvifen$setImageWidth(look.scaledWidth());
            accessor.elvifen$setImageHeight(look.scaledHeight());
            accessor.elvifen$setLeftPos((base.field_22789 - look.scaledWidth()) / 2);
            accessor.elvifen$setTopPos((base.field_22790 - look.scaledHeight()) / 2);
            bgW = -1; // already set; skip the generic block below
        } else if ((Object)this instanceof class_495 || (Object)this instanceof class_486) {
            bgW = 424;
            bgH = BG_HEIGHT;
        } else if ((Object)this instanceof class_488) {
            // 5x1 hopper.
            bgW = 424;
            // The height is composed by PanelGeometry for one grid row rather than taken from a
            // fixed art size.
            bgH = PanelGeometry.composedHeight(1);
        } else if ((Object)this instanceof class_480) {
            // 3x3 dispenser/dropper.
            bgW = 424;
            bgH = PanelGeometry.composedHeight(3);
        }

        if (bgW > 0) {
            // Scale the background size once and recenter the panel.
            int scaledW = Math.round(bgW * BG_SCALE);
            // Both sizes are halved with rounding, and the panel is then centered. For example,
            // 424 by 472 becomes 212 by 236, which sits at left 374 and top 152 on a 960 by 540
            // screen; integer division drops odd leftovers.
            int scaledH = Math.round(bgH * BG_SCALE);
            accessor.elvifen$setImageWidth(scaledW);
            accessor.elvifen$setImageHeight(scaledH);
            accessor.elvifen$setLeftPos((base.field_22789 - scaledW) / 2);
            accessor.elvifen$setTopPos((base.field_22790 - scaledH) / 2);
        }
    }

    /**
     * Runs on removal of any screen this mixin targets, with no type check. Items left in any
     * JuxtBinSlot among the player's field_7498 slots are replaced by class_1799.field_8037.
     */
    @Inject(method = "removed()V", at = @At("TAIL"))
    private void elvifen$clearBinOnScreenClose(CallbackInfo ci) {
        class_746 player = class_310.method_1551().field_1724;
        // With no client player there are no slots to clear.
        if (player == null) return;
        for (class_1735 slot : player.field_7498.field_7761) {
            if (slot instanceof JuxtBinSlot) slot.method_7673(class_1799.field_8037);
        }
    }

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void elvifen$handleCustomRecipeBookClick(class_11909 click, boolean doubled, CallbackInfoReturnable<Boolean> cir) {
        if (!((Object)this instanceof class_490) && !((Object)this instanceof class_10260) && !((Object)this instanceof class_489) && !((Object)this instanceof class_476)
                && !((Object)this instanceof class_486)) {
            return;
        }
        AbstractContainerScreenAccessor accessor = (AbstractContainerScreenAccessor)this;
        // The panel is recomputed before the click is passed on, so hit-testing uses the current
        // recipe book width. init sets the width only once, and the book may have been toggled
        // since then.
        if ((Object)this instanceof class_489) {
            // A missing recipe book counts as closed, which gives the 424-wide art: 212 on screen
            // instead of 423 when open.
            boolean recipeBookOpen = RecipeBookAccess.get(this) != null && RecipeBookAccess.get(this).method_2605();
            int bgWidth = recipeBookOpen ? FURNACE_BG_WIDTH_OPEN : FURNACE_BG_WIDTH_CLOSED;
            float displayScale = 0.5f;
            int scaledWidth = Math.round((float)bgWidth * displayScale);
            int scaledHeight = Math.round(FURNACE_BG_HEIGHT * displayScale);
            class_437 screen = (class_437)(Object)this;
            int newLeftPos = (screen.field_22789 - scaledWidth) / 2;
            int newTopPos = (screen.field_22790 - scaledHeight) / 2;
            accessor.elvifen$setImageWidth(scaledWidth);
            accessor.elvifen$setImageHeight(scaledHeight);
            accessor.elvifen$setLeftPos(newLeftPos);
            accessor.elvifen$setTopPos(newTopPos);
        } else if ((Object)this instanceof class_479) {
            boolean recipeBookOpen = RecipeBookAccess.get(this) != null && RecipeBookAccess.get(this).method_2605();
            int bgWidth = recipeBookOpen ? CRAFTING_BG_WIDTH_OPEN : CRAFTING_BG_WIDTH_CLOSED;
            float displayScale = 0.5f;
            int scaledWidth = Math.round((float)bgWidth * displayScale);
            int scaledHeight = Math.round(CRAFTING_BG_HEIGHT * displayScale);
            class_437 screen = (class_437)(Object)this;
            int newLeftPos = (screen.field_22789 - scaledWidth) / 2;
            int newTopPos = (screen.field_22790 - scaledHeight) / 2;
            accessor.elvifen$setImageWidth(scaledWidth);
            accessor.elvifen$setImageHeight(scaledHeight);
            accessor.elvifen$setLeftPos(newLeftPos);
            accessor.elvifen$setTopPos(newTopPos);
        } else if ((Object)this instanceof class_490) {
            class_437 screen = (class_437)(Object)this;
            // A fixed 423 by 236, which is the 846 by 472 panel halved; it does not depend on the
            // recipe book.
            int scaledWidth = Math.round(423f);
            int scaledHeight = Math.round(236f);
            int newLeftPos = (screen.field_22789 - scaledWidth) / 2;
            int newTopPos = (screen.field_22790 - scaledHeight) / 2;
            accessor.elvifen$setImageWidth(scaledWidth);
            accessor.elvifen$setImageHeight(scaledHeight);
            accessor.elvifen$setLeftPos(newLeftPos);
            accessor.elvifen$setTopPos(newTopPos);
        }
        // When the recipe book consumes the click, true is returned and vanilla click handling is
        // skipped. Otherwise vanilla runs against the panel as just resized.
        if (CustomInventoryRecipeBook.handleMouseClicked((class_465<?>)(Object)this, click, doubled)) {
            cir.setReturnValue(true);
            cir.cancel();
        }
    }

    @Inject(method = "mouseScrolled(DDDD)Z", at = @At("HEAD"), cancellable = true)
    private void elvifen$handleCustomRecipeBookScroll(double mouseX, double mouseY, double dx, double dy, CallbackInfoReturnable<Boolean> cir) {
        if (!((Object)this instanceof class_490) && !((Object)this instanceof class_10260) && !((Object)this instanceof class_489)) {
            return;
        }
        // setReturnValue on a cancellable callback also cancels, so a consumed scroll never
        // reaches vanilla. Only the vertical delta dy is passed on.
        if (CustomInventoryRecipeBook.handleMouseScrolled((class_465<?>)(Object)this, dy, mouseX, mouseY)) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "mouseDragged", at = @At("HEAD"), cancellable = true)
    private void elvifen$handleCustomRecipeBookDrag(class_11909 event, double dragX, double dragY, CallbackInfoReturnable<Boolean> cir) {
        if (!((Object)this instanceof class_490) && !((Object)this instanceof class_10260) && !((Object)this instanceof class_489)) {
            return;
        }
        // Only the vertical drag distance is passed on; a consumed drag returns true and skips
        // vanilla handling.
        if (CustomInventoryRecipeBook.handleMouseDragged((class_465<?>)(Object)this, event, dragY)) {
            cir.setReturnValue(true);
            cir.cancel();
        }
    }

    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
    private void elvifen$handleRecipeLayoutEditorKey(class_11908 event, CallbackInfoReturnable<Boolean> cir) {
        // The key and modifier states are read before the type check, and screens that do not
        // match return without using them.
        int keyCode = event.comp_4795();
        boolean shiftPressed = event.method_74239();
        boolean ctrlPressed = event.method_74240();

        if (!((Object)this instanceof class_490) && !((Object)this instanceof class_10260) && !((Object)this instanceof class_489) && !((Object)this instanceof class_476)
                && !((Object)this instanceof class_486)) {
            return;
        }

        // A key the editor consumes returns true, and the vanilla keyPressed body does not run.
        if (CustomInventoryRecipeBook.handleEditorKey((class_465<?>)(Object)this, keyCode, shiftPressed, ctrlPressed)) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Not cancellable, so vanilla release handling always runs. The recipe book is only told that
     * the mouse is up, with no position or button.
     */
    @Inject(method = "mouseReleased", at = @At("HEAD"))
    private void elvifen$handleCustomRecipeBookRelease(class_11909 event, CallbackInfoReturnable<Boolean> cir) {
        if (!((Object)this instanceof class_490) && !((Object)this instanceof class_489) && !((Object)this instanceof class_10260)) {
            return;
        }
        CustomInventoryRecipeBook.handleMouseReleased();
    }

    @Inject(method = "renderLabels(Lnet/minecraft/client/gui/GuiGraphics;II)V", at = @At("HEAD"), cancellable = true)
    private void elvifen$hideLabels(class_332 guiGraphics, int mouseX, int mouseY, CallbackInfo ci) {
        // Cancelling at HEAD drops the vanilla labels for these five screen types; other types
        // draw theirs as usual.
        if ((Object)this instanceof class_486
                || (Object)this instanceof class_479
                || (Object)this instanceof class_489
                || (Object)this instanceof class_476
                || (Object)this instanceof class_495) ci.cancel();
    }

    @Inject(method = "render", at = @At("TAIL"))
    private void elvifen$renderGuiTitle(class_332 guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // Runs at TAIL, so the title and the editor overlay are drawn over everything render has
        // already painted.
        if (!((Object)this instanceof class_476) && !((Object)this instanceof class_495) && !((Object)this instanceof class_486)
                && !((Object)this instanceof class_488) && !((Object)this instanceof class_480)) return;

        class_465<?> screen = (class_465<?>) (Object) this;
        AbstractContainerScreenAccessor accessor = (AbstractContainerScreenAccessor) this;

        // Container, shulker box and enchanting title; their vanilla labels are
        // cancelled in elvifen$hideLabels, so this is the title they show.
        TitleLayout.draw(screen, guiGraphics, class_310.method_1551().field_1772, accessor.elvifen$getLeftPos(), accessor.elvifen$getTopPos());

        // The title editor overlay is drawn last, on top of the title.
        CustomInventoryRecipeBook.renderTitleEditorOverlay(screen, guiGraphics);
    }

}
