/*
 * Reshapes the hotbar drawn by renderItemHotbar of class_329 into a half-scale rendering of a
 * 352×59 texture. Hard-coded constants in that method are replaced with the derived sizes. The
 * first two blitSprite calls are redirected to draw the bar and the selection frame under a scaled
 * matrix, offhand sprites are swapped and moved, and every renderSlot call is repositioned. The
 * selection frame slides toward its slot using a per-instance position and timestamp. After the
 * method ends, a row built from slices of the same texture shows the non-empty stacks of four
 * equipment slots, and its scaled width is passed to ArmorRowExtent.publish.
 */
package elvifen.mixin.client;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import elvifen.compat.Draw;
import elvifen.util.ArmorRowExtent;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1306;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class GuiHotbarMixin {
    @Unique
    private static final class_2960 ELVIFEN$OFFHAND_LEFT =
            class_2960.method_60654("elvifen:hud/hotbar_offhand_left");
    @Unique
    private static final class_2960 ELVIFEN$OFFHAND_RIGHT =
            class_2960.method_60654("elvifen:hud/hotbar_offhand_right");

    /**
     * Derived width: round(352 × 0.5) = 176.
     */
    @ModifyConstant(method = "renderItemHotbar", constant = @Constant(intValue = 182))
    private int elvifen$hotbarWidth(int original) {
        return HOTBAR_WIDTH_INT;
    }

    @ModifyConstant(method = "renderItemHotbar", constant = @Constant(intValue = 91))
    private int elvifen$hotbarHalfWidth(int original) {
        // 176 / 2 = 88.
        return HOTBAR_WIDTH_INT / 2;
    }

    @ModifyConstant(method = "renderItemHotbar", constant = @Constant(intValue = 90))
    private int elvifen$hotbarSlotStart(int original) {
        // 88 - 1 = 87.
        return HOTBAR_WIDTH_INT / 2 - 1;
    }

    @ModifyConstant(method = "renderItemHotbar", constant = @Constant(intValue = 22))
    private int elvifen$hotbarHeight(int original) {
        // round(59 × 0.5) = round(29.5) = 30.
        return HOTBAR_HEIGHT_INT;
    }

    /**
     * With require = 0, Mixin applies nothing, and raises no error, if no call matches.
     */
    @Redirect(
            method = "renderItemHotbar",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphics;blitSprite(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/ResourceLocation;IIII)V",
                    ordinal = 0
            ),
            require = 0
    )
    private void elvifen$renderScaledHotbar(class_332 guiGraphics, RenderPipeline pipeline, class_2960 sprite,
            int x, int y, int width, int height) {
        // The incoming x, y, width and height are ignored. Because the matrix is scaled by 0.5,
        // screen positions are divided by the scale, and the 352×59 texture then covers 176×29.5
        // screen units. Example: screen 400×240 gives baseX 112 and baseY 210.5, drawn at (224,
        // 421) in scaled units.
        float baseX = guiGraphics.method_51421() / 2f - 88f;
        float baseY = guiGraphics.method_51443() - 29.5f;
        guiGraphics.method_51448().pushMatrix();
        guiGraphics.method_51448().scale(HOTBAR_SCALE, HOTBAR_SCALE);
        Draw.sprite(guiGraphics, sprite, Math.round(baseX / HOTBAR_SCALE), Math.round(baseY / HOTBAR_SCALE), HOTBAR_TEX_WIDTH, HOTBAR_TEX_HEIGHT);
        guiGraphics.method_51448().popMatrix();
    }

    /**
     * NaN means no position yet, so the first call snaps straight to its target.
     */
    @Unique
    private float elvifen$selectionX = Float.NaN;
    @Unique
    private long elvifen$selectionUpdateNs = 0L;

    @Redirect(
            method = "renderItemHotbar",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphics;blitSprite(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/ResourceLocation;IIII)V",
                    ordinal = 1
            ),
            require = 0
    )
    private void elvifen$renderScaledSelection(class_332 guiGraphics, RenderPipeline pipeline, class_2960 sprite,
            int x, int y, int width, int height) {
        float hotbarLeft = guiGraphics.method_51421() / 2f - 88f;
        float hotbarTop = guiGraphics.method_51443() - 29.5f;
        float baseX = hotbarLeft - 1f;
        // The slot index is recovered from the x that the original method computed. Example:
        // screen width 400 gives hotbarLeft 112 and baseX 111, so x = 151 yields round(40 / 20) =
        // 2.
        int slot = Math.round((x - baseX) / 20f);
        // Example: slot 2 gives 112 + 3 + 2 × 18.75 = 152.5.
        float targetX = hotbarLeft + 3f + slot * SELECTION_SPACING;
        float selectionX = elvifen$updateSelectionX(targetX);
        float selectionY = hotbarTop + 3f;
        guiGraphics.method_51448().pushMatrix();
        guiGraphics.method_51448().translate(selectionX, selectionY);
        // Scaling after translating keeps the frame's corner at selectionX, selectionY while the
        // 39-unit sprite is drawn at 19.5 screen units.
        guiGraphics.method_51448().scale(SELECTION_SCALE, SELECTION_SCALE);
        Draw.sprite(guiGraphics, sprite, 0, 0, SELECTION_SPRITE_SIZE, SELECTION_SPRITE_SIZE);
        guiGraphics.method_51448().popMatrix();
    }

    /**
     * Vanilla offhand sprite ids, compared against each blitSprite call below.
     */
    @org.spongepowered.asm.mixin.Shadow @Final private static class_2960 field_45312;
    @org.spongepowered.asm.mixin.Shadow @Final private static class_2960 field_45313;

    // Swaps the vanilla offhand slot sprites for resized custom ones, shifted outward.
    @ModifyArgs(
            method = "renderItemHotbar",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphics;blitSprite(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/ResourceLocation;IIII)V"
            ),
            require = 0
    )
    private void elvifen$resizeOffhand(Args args) {
        // Argument positions in blitSprite: pipeline, sprite, x, y, width, height.
        int spriteIdx = 1;
        int xIdx = 2;
        int yIdx = 3;
        int wIdx = 4;
        int hIdx = 5;
        class_2960 sprite = args.get(spriteIdx);
        boolean left = sprite.equals(field_45312);
        boolean right = sprite.equals(field_45313);
        // Every other blitSprite call passes through unchanged.
        if (!left && !right) {
            return;
        }
        int x = args.get(xIdx);
        int y = args.get(yIdx);
        // The new height is 30, so the sprite is lifted by 30 - 24 = 6 and its bottom edge lands
        // at y + 24.
        int yOffset = OFFHAND_HEIGHT - OFFHAND_BASE_HEIGHT;
        args.set(spriteIdx, left ? ELVIFEN$OFFHAND_LEFT : ELVIFEN$OFFHAND_RIGHT);
        // Moves the sprite 22 units away from the hotbar on its own side.
        args.set(xIdx, left ? x - OFFHAND_SHIFT_X : x + OFFHAND_SHIFT_X);
        args.set(yIdx, y - yOffset);
        args.set(wIdx, OFFHAND_WIDTH);
        args.set(hIdx, OFFHAND_HEIGHT);
    }

    @Redirect(
            method = "renderItemHotbar",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/Gui;renderSlot(Lnet/minecraft/client/gui/GuiGraphics;IILnet/minecraft/client/DeltaTracker;Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/item/ItemStack;I)V"
            )
    )
    private void elvifen$renderHotbarSlot(class_329 instance, class_332 guiGraphics, int x, int y,
            class_9779 deltaTracker, class_1657 player,
            class_1799 stack, int seed) {
        int centerX = guiGraphics.method_51421() / 2;
        float hotbarLeft = centerX - 88f;
        float hotbarTop = guiGraphics.method_51443() - 29.5f;
        int baseX = centerX - HOTBAR_WIDTH_INT / 2 + 2;
        // Same slot recovery as for the selection frame, using centerX - 88 + 2 as the left edge
        // of slot 0.
        int slot = Math.round((x - baseX) / 20f);

        // The stack is compared by reference with the result of method_6079. Any slot index
        // outside 0..8 is also treated as the offhand.
        boolean isOffhand = stack == player.method_6079()
                || slot < 0
                || slot > 8;
        float itemX;
        float itemY;
        if (isOffhand) {
            boolean offhandLeft = player.method_6068().method_5928() == class_1306.field_6182;
            // Left edge of the moved offhand sprite. The left side also subtracts 29 so that the
            // sprite ends before the hotbar.
            float spriteLeftX = offhandLeft
                    ? (centerX - 91 - 29 - OFFHAND_SHIFT_X)
                    : (centerX + 91 + OFFHAND_SHIFT_X);
            float selectionY = hotbarTop + 3f;
            float baseOffset = offhandLeft ? 3f : 10f;
            // The base offset is scaled by 26 / 29: the left side gets round(2.69) = 3 and the
            // right side round(8.97) = 9.
            float scaledOffset = Math.round(baseOffset * (OFFHAND_WIDTH / 29f));
            float sideAdjust = offhandLeft ? 5f : -7f;
            itemX = spriteLeftX + scaledOffset + sideAdjust;
            itemY = selectionY + 1.75f + 1f;
        } else if (slot >= 0 && slot <= 8) {
            // Uses the same spacing as the selection frame, so each item sits 1.75 units inside
            // its frame.
            float selectionX = hotbarLeft + 3f + slot * SELECTION_SPACING;
            float selectionY = hotbarTop + 3f;
            itemX = selectionX + 1.75f;
            itemY = selectionY + 1.75f;
        } else {
            itemX = x;
            itemY = y + HOTBAR_ITEM_Y_SHIFT;
        }

        int selectedSlot = player.method_31548().method_67532();
        // The selected item is drawn 1.15 times larger about its own centre. Translating to the
        // centre and drawing at -8, -8 keeps a 16-unit item centred on that point.
        if (slot == selectedSlot) {
            float centerItemX = itemX + 8f;
            float centerItemY = itemY + 8f;
            guiGraphics.method_51448().pushMatrix();
            guiGraphics.method_51448().translate(centerItemX, centerItemY);
            guiGraphics.method_51448().scale(SELECTED_ITEM_SCALE, SELECTED_ITEM_SCALE);
            ((elvifen.mixin.client.GuiAccessor) instance).elvifen$renderSlot(guiGraphics, -8, -8, deltaTracker, player, stack, seed);
            guiGraphics.method_51448().popMatrix();
            return;
        }

        ((elvifen.mixin.client.GuiAccessor) instance).elvifen$renderSlot(
                guiGraphics, Math.round(itemX), Math.round(itemY), deltaTracker, player, stack, seed);
    }

    @Unique private static final class_2960 ELVIFEN$ARMOR_ROW_TEX =
            class_2960.method_60654("minecraft:textures/gui/sprites/hud/hotbar.png");

    // Slice widths of the hotbar texture used to build the armor row.
    private static final int ARMOR_LEFT_W = 41;
    private static final int ARMOR_MID_W = 37;
    private static final int ARMOR_RIGHT_W = 11;
    /**
     * Gap in screen units between the hotbar edge and the row.
     */
    private static final int ARMOR_ROW_GAP = 22;

    @Inject(method = "renderItemHotbar", at = @At("TAIL"))
    private void elvifen$renderArmorRow(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        class_1657 player = mc.field_1724;
        if (player == null) return;

        List<class_1799> equipped = new ArrayList<>(4);
        // The four slots are read in a fixed order. Empty stacks are dropped, so n is 1 to 4 once
        // past the check below.
        for (class_1304 slot : new class_1304[]{
                class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166}) {
            class_1799 stack = player.method_6118(slot);
            if (!stack.method_7960()) equipped.add(stack);
        }
        if (equipped.isEmpty()) return;

        boolean armorLeft = player.method_6068().method_5928() != class_1306.field_6182; // armor sits opposite the offhand slot
        int n = equipped.size();
        // Width in texture pixels. Example: n = 4 gives 41 + 3 × 37 + 11 = 163, which is 81.5
        // screen units; n = 1 gives 52.
        int rowWidthFull = ARMOR_LEFT_W + ARMOR_MID_W * (n - 1) + ARMOR_RIGHT_W;

        int centerX = guiGraphics.method_51421() / 2;
        int halfWidth = HOTBAR_WIDTH_INT / 2; // 88
        float rowTop = guiGraphics.method_51443() - 29.5f;
        // On the left side the row's right edge ends 22 units before the hotbar. Example: screen
        // width 400 with n = 4 gives 200 - 88 - 22 - 81.5 = 8.5; the right side starts at 310.
        float rowLeft = armorLeft
                ? centerX - halfWidth - ARMOR_ROW_GAP - rowWidthFull * HOTBAR_SCALE
                : centerX + halfWidth + ARMOR_ROW_GAP;

        // Divided by the scale because these coordinates are used inside the 0.5-scaled matrix.
        int xFull = Math.round(rowLeft / HOTBAR_SCALE);
        int yFull = Math.round(rowTop / HOTBAR_SCALE);
        // Reports the row's width in screen units, and the side it occupies.
        ArmorRowExtent.publish(rowWidthFull * HOTBAR_SCALE, armorLeft);

        guiGraphics.method_51448().pushMatrix();
        guiGraphics.method_51448().scale(HOTBAR_SCALE, HOTBAR_SCALE); // same atlas, same half-scale as the hotbar
        // The left cap is texture columns 0–41. The n - 1 middle slices repeat columns 41–78, and
        // the right cap is the last 11 columns, starting at 352 - 11 = 341.
        Draw.tex(guiGraphics, ELVIFEN$ARMOR_ROW_TEX, xFull, yFull, 0, 0, ARMOR_LEFT_W, HOTBAR_TEX_HEIGHT, HOTBAR_TEX_WIDTH, HOTBAR_TEX_HEIGHT);
        for (int k = 1; k < n; k++) {
            Draw.tex(guiGraphics, ELVIFEN$ARMOR_ROW_TEX, xFull + ARMOR_LEFT_W + (k - 1) * ARMOR_MID_W, yFull,
                    ARMOR_LEFT_W, 0, ARMOR_MID_W, HOTBAR_TEX_HEIGHT, HOTBAR_TEX_WIDTH, HOTBAR_TEX_HEIGHT);
        }
        Draw.tex(guiGraphics, ELVIFEN$ARMOR_ROW_TEX, xFull + ARMOR_LEFT_W + (n - 1) * ARMOR_MID_W, yFull,
                HOTBAR_TEX_WIDTH - ARMOR_RIGHT_W, 0, ARMOR_RIGHT_W, HOTBAR_TEX_HEIGHT, HOTBAR_TEX_WIDTH, HOTBAR_TEX_HEIGHT);
        guiGraphics.method_51448().popMatrix();

        float itemY = rowTop + 3f + 1.75f;
        // Cell centres in full-size texture pixels.
        guiGraphics.method_51448().pushMatrix();
        guiGraphics.method_51448().translate(-0.5f, 0f); // sub-pixel half-unit shift of the whole row
        for (int k = 0; k < n; k++) {
            // Reversing the order on the left side puts the first stack in the list in the cell
            // nearest the hotbar on either side.
            int bottomIndex = armorLeft ? (n - 1 - k) : k;
            class_1799 stack = equipped.get(bottomIndex);
            // Cell centres in texture pixels, converted to a screen x below. Example: rowLeft 310
            // with k = 1 gives 310 + 31.5 - 8 = 333.5, which rounds to 334.
            float cellCenterFull = (k == 0)
                    ? 25.5f
                    : 63f + (k - 1) * ARMOR_MID_W;
            float slotXLocal = rowLeft + cellCenterFull * HOTBAR_SCALE - 8f;
            ((elvifen.mixin.client.GuiAccessor) this).elvifen$renderSlot(
                    guiGraphics, Math.round(slotXLocal), Math.round(itemY), deltaTracker, player, stack, k);
        }
        guiGraphics.method_51448().popMatrix();
    }

    /**
     * Exponential approach toward the target using real elapsed time, so the speed does not depend
     * on frame rate. Example: at 60 fps, dt ≈ 0.0167 gives t ≈ 0.2. Gaps of 1/12 s or more snap
     * straight to the target.
     */
    @Unique
    private float elvifen$updateSelectionX(float targetX) {
        long now = System.nanoTime();
        if (Float.isNaN(elvifen$selectionX) || elvifen$selectionUpdateNs == 0L) {
            elvifen$selectionX = targetX;
            elvifen$selectionUpdateNs = now;
            return elvifen$selectionX;
        }
        float dt = (now - elvifen$selectionUpdateNs) / 1_000_000_000f;
        float t = Math.min(1f, dt * SELECTION_LERP_SPEED);
        elvifen$selectionX += (targetX - elvifen$selectionX) * t;
        elvifen$selectionUpdateNs = now;
        return elvifen$selectionX;
    }

    private static final float HOTBAR_SCALE = 0.5f;
    private static final int HOTBAR_TEX_WIDTH = 352;
    private static final int HOTBAR_TEX_HEIGHT = 59;
    private static final float HOTBAR_WIDTH = HOTBAR_TEX_WIDTH * HOTBAR_SCALE;
    private static final float HOTBAR_HEIGHT = HOTBAR_TEX_HEIGHT * HOTBAR_SCALE;
    private static final int HOTBAR_WIDTH_INT = Math.round(HOTBAR_WIDTH);
    private static final int HOTBAR_HEIGHT_INT = Math.round(HOTBAR_HEIGHT);
    private static final float SELECTION_SIZE = 39f * HOTBAR_SCALE;
    private static final int SELECTION_SPRITE_SIZE = 39;
    private static final float SELECTION_OVERLAP = 0.75f;
    private static final float SELECTION_START_OFFSET = 3f;
    /**
     * Per-slot step of the selection frame and of the slot items, in screen units.
     */
    private static final float SELECTION_SPACING = 18.75f;
    private static final float SELECTION_SCALE = HOTBAR_SCALE;
    private static final int HOTBAR_ITEM_Y_SHIFT = 0;
    private static final float SELECTION_LERP_SPEED = 12f;
    private static final float SELECTED_ITEM_SCALE = 1.15f;
    private static final int OFFHAND_TARGET_WIDTH = 51;
    private static final int OFFHAND_TARGET_HEIGHT = 59;
    /**
     * round(51 × 0.5) = round(25.5) = 26.
     */
    private static final int OFFHAND_WIDTH = Math.round(OFFHAND_TARGET_WIDTH * HOTBAR_SCALE);
    /**
     * round(59 × 0.5) = round(29.5) = 30.
     */
    private static final int OFFHAND_HEIGHT = Math.round(OFFHAND_TARGET_HEIGHT * HOTBAR_SCALE);
    private static final int OFFHAND_SHIFT_X = 22;
    private static final int OFFHAND_BASE_HEIGHT = 24;
}
