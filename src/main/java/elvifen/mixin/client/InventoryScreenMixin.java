/*
 * Replaces the inventory screen's drawing with a custom half-scale layout. The background handler
 * resizes and recentres the container to an 846x472 texture drawn at 0.5 (423x236), picks the
 * recipe-book or profile texture and draws the player model. The render TAIL handlers then draw
 * the recipe book and the title, and, when the book is closed, time, name, position, biome, level,
 * XP and four armor durability rows. Layout constants are pixels in the unscaled texture and pass
 * through scale() before being added to left and top, so the TAIL handlers rely on the positions
 * the background handler stored this frame.
 */
package elvifen.mixin.client;

import elvifen.compat.Draw;
import elvifen.compat.RecipeBookAccess;
import elvifen.util.CustomInventoryRecipeBook;
import elvifen.util.InventoryProfileLayout;
import elvifen.util.TitleLayout;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_490;
import net.minecraft.class_507;
import net.minecraft.class_5321;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_490.class)
public class InventoryScreenMixin {
	private static final class_2960 RECIPE_BOOK_BG = class_2960.method_60654("elvifen:textures/gui/inventory/recipe_book_bg.png");
	private static final class_2960 PLAYER_PROFILE_BG = class_2960.method_60654("elvifen:textures/gui/inventory/player_profile_bg.png");
	private static final class_2960 XP_BAR_BG_SPRITE = class_2960.method_60654("minecraft:hud/experience_bar_background");
	private static final class_2960 XP_BAR_FILL_SPRITE = class_2960.method_60654("minecraft:hud/experience_bar_progress");

	/**
	 * Size of the background texture in its own pixels; the layout constants below are in this
	 * space and are halved by scale() at draw time.
	 */
	private static final int BG_WIDTH = 846;
	private static final int BG_HEIGHT = 472;
	private static final float BG_SCALE = 0.5f;

	private static final int RIGHT_PANEL_LEFT = 424;
	private static final int RIGHT_PANEL_RIGHT = BG_WIDTH - 11;
	private static final int HEADER_OFFSET_X = -8;
	private static final int PROFILE_ROW_GAP = 8;

	private static final int TITLE_X = 110;
	private static final int TITLE_Y = 18;

	/**
	 * Row positions are in texture pixels; for example TIME_Y 78 lands scale(78) = 39 screen
	 * pixels below the top.
	 */
	private static final int TIME_Y = 92 - 14;
	private static final int COORDS_Y = 106;
	private static final int LEVEL_LABEL_Y = 180 - 20;
	private static final int XP_BAR_X = 480;
	private static final int XP_BAR_Y = 200 - 20;
	private static final int XP_BAR_W = 310;
	private static final int XP_BAR_H = 8;

	private static final int ARMOR_ICON_X = 440;
	private static final int ARMOR_TEXT_X = 485;
	private static final int ARMOR_BAR_X = 485;
	/**
	 * Armor rows step ARMOR_ROW_H from here, so row 3 sits at 250 + 108 = 358, which is 179 screen
	 * pixels below the top.
	 */
	private static final int ARMOR_START_Y = 270 - 20;
	private static final int ARMOR_ROW_H = 36;
	private static final int ARMOR_BAR_W = 120;
	private static final int ARMOR_BAR_H = 6;
	private static final int ARMOR_TEXT_Y_OFFSET = 0;
	private static final int ARMOR_BAR_Y_OFFSET = 18;

	/**
	 * The player model box is in texture pixels before the InventoryProfileLayout offsets are
	 * added; DOLL_SCALE is passed to the model renderer without scale().
	 */
	private static final int DOLL_X = 727;
	private static final int DOLL_Y = 227;
	private static final int DOLL_BOX_W = 96;
	private static final int DOLL_BOX_H = 178;
	private static final int DOLL_SCALE = 30;

	@Inject(method = "renderBg(Lnet/minecraft/client/gui/GuiGraphics;FII)V", at = @At("HEAD"), cancellable = true)
	private void elvifen$renderCustomInventoryBackground(class_332 guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
		class_507 component = RecipeBookAccess.get(this);
		// A missing component counts as closed, so the profile layout is used.
		boolean recipeBookOpen = component != null && component.method_2605();
		class_2960 background = recipeBookOpen ? RECIPE_BOOK_BG : PLAYER_PROFILE_BG;
		// 846x472 at 0.5 gives a 423x236 image.
		int scaledWidth = Math.round(BG_WIDTH * BG_SCALE);
		int scaledHeight = Math.round(BG_HEIGHT * BG_SCALE);
		AbstractContainerScreenAccessor container = (AbstractContainerScreenAccessor) this;
		class_490 screen = (class_490) (Object) this;
		int newLeftPos = (screen.field_22789 - scaledWidth) / 2;
		int newTopPos = (screen.field_22790 - scaledHeight) / 2;
		// Width, height and both positions are rewritten every frame from the current screen size;
		// the render TAIL handler reads left and top back through these fields.
		container.elvifen$setImageWidth(scaledWidth);
		container.elvifen$setImageHeight(scaledHeight);
		container.elvifen$setLeftPos(newLeftPos);
		container.elvifen$setTopPos(newTopPos);
		int x = newLeftPos;
		int y = newTopPos;

		if (recipeBookOpen) {
			// The unselected tabs are drawn first, so the background texture is painted over them
			// where they overlap.
			CustomInventoryRecipeBook.renderUnselectedTabs((class_465) (Object) this, guiGraphics, mouseX, mouseY, partialTick);
		}
		CustomInventoryRecipeBook.updateTogglePosition((class_465) (Object) this, recipeBookOpen);

		// The texture is drawn at its full 846x472 size inside a matrix translated to the image
		// corner and scaled by 0.5, so it fills the 423x236 area; popping restores the transform
		// for later drawing.
		guiGraphics.method_51448().pushMatrix();
		guiGraphics.method_51448().translate(x, y);
		guiGraphics.method_51448().scale(BG_SCALE, BG_SCALE);
		Draw.tex(guiGraphics, background, 0, 0, 0.0f, 0.0f, BG_WIDTH, BG_HEIGHT, BG_WIDTH, BG_HEIGHT);
		guiGraphics.method_51448().popMatrix();

		if (!recipeBookOpen) {
			class_310 minecraft = class_310.method_1551();
			class_1657 player = minecraft.field_1724;
			// Without a player the model cannot be drawn; the background is already drawn, so
			// vanilla drawing is still cancelled.
			if (player == null) {
				ci.cancel();
				return;
			}
			int dollOffsetX = InventoryProfileLayout.getDollOffsetX();
			int dollOffsetY = InventoryProfileLayout.getDollOffsetY();
			// With zero offsets, dollX = x + scale(727) = x + 364, and the box spans scale(96) =
			// 48 by scale(178) = 89 pixels.
			int dollX = x + scale(DOLL_X + dollOffsetX);
			int dollY = y + scale(DOLL_Y + dollOffsetY);
			int dollX2 = dollX + scale(DOLL_BOX_W);
			int dollY2 = dollY + scale(DOLL_BOX_H);

			class_490.method_2486(guiGraphics, dollX, dollY, dollX2, dollY2, DOLL_SCALE, 0.0625f, mouseX, mouseY, player);
		}

		// Cancelling at HEAD skips the vanilla background on every path.
		ci.cancel();
	}

	@Inject(method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V", at = @At("TAIL"))
	private void elvifen$renderCustomRecipeBook(class_332 guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
		CustomInventoryRecipeBook.render((class_465) (Object) this, guiGraphics, mouseX, mouseY, partialTick);
	}

	@Inject(method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V", at = @At("TAIL"))
	private void elvifen$renderPlayerDetails(class_332 guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
		class_310 minecraft = class_310.method_1551();
		class_1657 player = minecraft.field_1724;
		class_1937 level = minecraft.field_1687;
		// Both are needed for the time and biome; if either is missing nothing is drawn, not even
		// the title.
		if (player == null || level == null) {
			return;
		}

		AbstractContainerScreenAccessor container = (AbstractContainerScreenAccessor) this;
		// These are the values the background handler stored this frame, so every position here
		// shares its centred 423x236 image.
		int left = container.elvifen$getLeftPos();
		int top = container.elvifen$getTopPos();
		class_327 font = minecraft.field_1772;
		TitleLayout.draw((class_465) (Object) this, guiGraphics, font, left, top);
		CustomInventoryRecipeBook.renderTitleEditorOverlay((class_465) (Object) this, guiGraphics);

		class_507 component = RecipeBookAccess.get(this);
		// With the recipe book open, only the title and its editor overlay are shown.
		if (component != null && component.method_2605()) {
			return;
		}

		long dayTime = level.method_8532();
		// Days count from 1: dayTime 0 to 23999 is day 1, and 24000 starts day 2.
		long day = (dayTime / 24000L) + 1L;

		// The 6000 shift makes dayTime 0 read 6:00 AM; dayTime 18000 gives timeOfDay 0 and hour12
		// 12, so 12:00 AM. Each 1000 ticks is one hour, and minute maps the remainder to 0..59.
		int timeOfDay = (int) ((dayTime + 6000L) % 24000L);
		int hour24 = timeOfDay / 1000;
		int minute = (timeOfDay % 1000) * 60 / 1000;
		int hour12 = hour24 % 12;
		if (hour12 == 0) {
			hour12 = 12;
		}
		String ampm = hour24 >= 12 ? "PM" : "AM";
		String timeText = String.format("%d:%02d %s, Day %d", hour12, minute, ampm, day);
		// Header bounds in texture pixels; time and coordinates start 24 pixels in from the left
		// bound.
		int headerLeft = 416;
		int headerRight = 827;
		int timeX = headerLeft + 24 + InventoryProfileLayout.getTimeOffsetX();
		int timeY = TIME_Y + InventoryProfileLayout.getTimeOffsetY();
		String nameText = player.method_5477().getString();
		// The time on the left and the right-aligned player name share one row and shrink together
		// if they do not fit.
		drawFitRowLeftRight(guiGraphics, font, timeText, nameText, left, top, timeX, headerRight, timeY, 0xFFFFFFFF, PROFILE_ROW_GAP);

		class_2338 pos = player.method_24515();
		String coordsText = String.format("XYZ: %d, %d, %d", pos.method_10263(), pos.method_10264(), pos.method_10260());
		String biomeText = "Biome: " + getBiomeName(level, pos);
		int coordsX = headerLeft + 24 + InventoryProfileLayout.getCoordsOffsetX();
		int coordsY = COORDS_Y + InventoryProfileLayout.getCoordsOffsetY();
		// The biome text is right-aligned at headerRight plus its own offset, while the
		// coordinates take the left side of the same row.
		int biomeRightX = headerRight + InventoryProfileLayout.getBiomeOffsetX();
		int biomeY = COORDS_Y + InventoryProfileLayout.getBiomeOffsetY();
		drawFitRowLeftRight(guiGraphics, font, coordsText, biomeText, left, top, coordsX, biomeRightX, coordsY, 0xFFFFFFFF, PROFILE_ROW_GAP);

		String levelText = "Level " + player.field_7520;
		drawFitCenteredBounded(guiGraphics, font, levelText, left, top, headerLeft, headerRight, LEVEL_LABEL_Y, 0xFFFFFFFF);

		// The requirement is clamped to at least 1, so the shown requirement is never 0; the
		// progress fraction times the requirement gives current points, capped at the requirement,
		// e.g. 0.5 of 42 is 21.
		int xpNeeded = Math.max(1, player.method_7349());
		int xpCurrent = Math.min(xpNeeded, Math.round(player.field_7510 * xpNeeded));
		int xpBarLeft = 444;
		drawText(guiGraphics, font, Integer.toString(xpCurrent), left, top, xpBarLeft, XP_BAR_Y - 2, 0xFFFFFFFF);
		// Right-aligned at texture x 826, which is screen x left + 413.
		drawRightText(guiGraphics, font, Integer.toString(xpNeeded), left, top, 826, XP_BAR_Y - 2, 0xFFFFFFFF);
		drawXpBar(guiGraphics, left, top, XP_BAR_X, XP_BAR_Y, XP_BAR_W, XP_BAR_H, player.field_7510);

		// Rows 0 to 3 each show one equipment slot, from top to bottom.
		renderArmorRow(guiGraphics, font, player, class_1304.field_6169, 0, left, top);
		renderArmorRow(guiGraphics, font, player, class_1304.field_6174, 1, left, top);
		renderArmorRow(guiGraphics, font, player, class_1304.field_6172, 2, left, top);
		renderArmorRow(guiGraphics, font, player, class_1304.field_6166, 3, left, top);
	}

	@Inject(method = "renderLabels", at = @At("HEAD"), cancellable = true)
	private void elvifen$hideVanillaLabel(class_332 guiGraphics, int mouseX, int mouseY, CallbackInfo ci) {
		// Cancelling at HEAD suppresses the vanilla labels; the title is drawn by TitleLayout
		// instead.
		ci.cancel();
	}

	/**
	 * Draws one slot's icon, a remaining/max label and a bar. An empty slot draws no icon, "--"
	 * and an empty bar; a non-empty stack that fails method_7963 still shows its icon but with
	 * "--" and an empty bar.
	 */
	private static void renderArmorRow(class_332 guiGraphics, class_327 font, class_1657 player, class_1304 slot, int row, int left, int top) {
		class_1799 stack = player.method_6118(slot);
		int y = ARMOR_START_Y + row * ARMOR_ROW_H;

		if (!stack.method_7960()) {
			guiGraphics.method_51427(stack, left + scale(ARMOR_ICON_X), top + scale(y));
		}

		String text = "--";
		float percent = 0f;
		if (!stack.method_7960() && stack.method_7963()) {
			int max = stack.method_7936();
			// Remaining is clamped at 0; with max 0 the text reads 0/0 and percent stays 0, so
			// there is no division by zero.
			int remaining = Math.max(0, max - stack.method_7919());
			text = remaining + "/" + max;
			if (max > 0) {
				percent = (float) remaining / max;
			}
		}

		drawText(guiGraphics, font, text, left, top, ARMOR_TEXT_X, y + ARMOR_TEXT_Y_OFFSET, 0xFFFFFFFF);
		drawBar(guiGraphics, left, top, ARMOR_BAR_X, y + ARMOR_BAR_Y_OFFSET, ARMOR_BAR_W, ARMOR_BAR_H, percent, 0xFF3A3A3A, 0xFF44C146);
	}

	/**
	 * Fills the whole bar with bg, then overlays fg from the left for the clamped fraction; for
	 * example width 120 scales to 60, and percent 0.25 fills 15 pixels. A fill that rounds to 0
	 * draws no foreground.
	 */
	private static void drawBar(class_332 guiGraphics, int left, int top, int x, int y, int w, int h, float percent, int bg, int fg) {
		int sx = left + scale(x);
		int sy = top + scale(y);
		int sw = scale(w);
		int sh = scale(h);
		guiGraphics.method_25294(sx, sy, sx + sw, sy + sh, bg);
		int fill = Math.round(sw * Math.max(0f, Math.min(1f, percent)));
		if (fill > 0) {
			guiGraphics.method_25294(sx, sy, sx + fill, sy + sh, fg);
		}
	}

	/**
	 * Uses the same fill rule as drawBar but with the two HUD sprites; the fill sprite is drawn
	 * into a rectangle fill pixels wide.
	 */
	private static void drawXpBar(class_332 guiGraphics, int left, int top, int x, int y, int w, int h, float percent) {
		int sx = left + scale(x);
		int sy = top + scale(y);
		int sw = scale(w);
		int sh = scale(h);
		Draw.sprite(guiGraphics, XP_BAR_BG_SPRITE, sx, sy, sw, sh);
		int fill = Math.round(sw * Math.max(0f, Math.min(1f, percent)));
		if (fill > 0) {
			Draw.sprite(guiGraphics, XP_BAR_FILL_SPRITE, sx, sy, fill, sh);
		}
	}

	private static void drawText(class_332 guiGraphics, class_327 font, String text, int left, int top, int x, int y, int color) {
		guiGraphics.method_25303(font, text, left + scale(x), top + scale(y), color);
	}

	private static void drawRightText(class_332 guiGraphics, class_327 font, String text, int left, int top, int rightX, int y, int color) {
		// Font width is already in screen pixels, so the text ends exactly at the scaled right
		// edge.
		int x = left + scale(rightX) - font.method_1727(text);
		guiGraphics.method_25303(font, text, x, top + scale(y), color);
	}

	/**
	 * Draws left-aligned text and shrinks it about its top-left corner when it is wider than the
	 * space up to rightBoundX; a non-positive space draws it at full size. For example, 120-pixel
	 * text in 80 pixels is drawn at about 0.667.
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
		float scale = Math.min(1f, (float) maxWidth / (float) textWidth);
		guiGraphics.method_51448().pushMatrix();
		guiGraphics.method_51448().translate(drawX, drawY);
		guiGraphics.method_51448().scale(scale, scale);
		guiGraphics.method_25303(font, text, 0, 0, color);
		guiGraphics.method_51448().popMatrix();
	}

	/**
	 * Mirrors drawFitLeftBounded: the right edge stays at rightX, the text shrinks to fit back to
	 * leftBoundX, and it is shifted left by its rounded scaled width.
	 */
	private static void drawFitRightBounded(class_332 guiGraphics, class_327 font, String text, int left, int top, int rightX, int y, int color, int leftBoundX) {
		int drawRight = left + scale(rightX);
		int drawLeft = left + scale(leftBoundX);
		int maxWidth = drawRight - drawLeft;
		if (maxWidth <= 0) {
			drawRightText(guiGraphics, font, text, left, top, rightX, y, color);
			return;
		}
		int textWidth = font.method_1727(text);
		if (textWidth <= maxWidth) {
			drawRightText(guiGraphics, font, text, left, top, rightX, y, color);
			return;
		}
		float scale = Math.min(1f, (float) maxWidth / (float) textWidth);
		int scaledWidth = Math.round(textWidth * scale);
		int drawX = drawRight - scaledWidth;
		int drawY = top + scale(y);
		guiGraphics.method_51448().pushMatrix();
		guiGraphics.method_51448().translate(drawX, drawY);
		guiGraphics.method_51448().scale(scale, scale);
		guiGraphics.method_25303(font, text, 0, 0, color);
		guiGraphics.method_51448().popMatrix();
	}

	/**
	 * Both texts get one shared scale so that their widths plus the gap fit the span: available
	 * 100, widths 80 and 60, gap 8 gives (100 - 8) / 140, about 0.657. The gap is in screen
	 * pixels, not texture pixels.
	 */
	private static void drawFitRowLeftRight(class_332 guiGraphics, class_327 font, String leftText, String rightText, int left, int top, int leftX, int rightX, int y, int color, int gap) {
		int drawLeft = left + scale(leftX);
		int drawRight = left + scale(rightX);
		int available = drawRight - drawLeft;

		int leftWidth = font.method_1727(leftText);
		int rightWidth = font.method_1727(rightText);
		// An empty or inverted span draws both texts at full size, which may overlap.
		if (available <= 0) {
			guiGraphics.method_25303(font, leftText, drawLeft, top + scale(y), color);
			drawRightText(guiGraphics, font, rightText, left, top, rightX, y, color);
			return;
		}

		float scaleLeft = 1f;
		float scaleRight = 1f;
		if (leftWidth + rightWidth + gap > available) {
			// If available is at most gap, the scale is zero or negative and the draw helpers skip
			// both texts.
			float scale = (float) (available - gap) / (float) (leftWidth + rightWidth);
			scaleLeft = scale;
			scaleRight = scale;
		}

		drawScaledLeft(guiGraphics, font, leftText, drawLeft, top + scale(y), color, scaleLeft);
		drawScaledRight(guiGraphics, font, rightText, drawRight, top + scale(y), color, scaleRight);
	}

	/**
	 * A scale of 1 or more draws plain text, never enlarged; a non-positive scale draws nothing.
	 */
	private static void drawScaledLeft(class_332 guiGraphics, class_327 font, String text, int drawX, int drawY, int color, float scale) {
		if (scale >= 1f) {
			guiGraphics.method_25303(font, text, drawX, drawY, color);
			return;
		}
		if (scale <= 0f) {
			return;
		}
		guiGraphics.method_51448().pushMatrix();
		guiGraphics.method_51448().translate(drawX, drawY);
		guiGraphics.method_51448().scale(scale, scale);
		guiGraphics.method_25303(font, text, 0, 0, color);
		guiGraphics.method_51448().popMatrix();
	}

	private static void drawScaledRight(class_332 guiGraphics, class_327 font, String text, int drawRight, int drawY, int color, float scale) {
		if (scale >= 1f) {
			int drawX = drawRight - font.method_1727(text);
			guiGraphics.method_25303(font, text, drawX, drawY, color);
			return;
		}
		if (scale <= 0f) {
			return;
		}
		// The width is rounded after scaling so the shrunken text still ends at drawRight.
		int scaledWidth = Math.round(font.method_1727(text) * scale);
		int drawX = drawRight - scaledWidth;
		guiGraphics.method_51448().pushMatrix();
		guiGraphics.method_51448().translate(drawX, drawY);
		guiGraphics.method_51448().scale(scale, scale);
		guiGraphics.method_25303(font, text, 0, 0, color);
		guiGraphics.method_51448().popMatrix();
	}

	private static void drawCenteredText(class_332 guiGraphics, class_327 font, String text, int left, int top, int leftX, int rightX, int y, int color) {
		int areaLeft = left + scale(leftX);
		int areaRight = left + scale(rightX);
		// Integer division centres the text; when the leftover space is odd, the extra pixel goes
		// to the right side.
		int x = areaLeft + ((areaRight - areaLeft) - font.method_1727(text)) / 2;
		guiGraphics.method_25303(font, text, x, top + scale(y), color);
	}

	/**
	 * Centres text in the span and shrinks it to the span width when it is too wide; a
	 * non-positive span draws it at areaLeft at full size.
	 */
	private static void drawFitCenteredBounded(class_332 guiGraphics, class_327 font, String text, int left, int top, int leftX, int rightX, int y, int color) {
		int areaLeft = left + scale(leftX);
		int areaRight = left + scale(rightX);
		int maxWidth = areaRight - areaLeft;
		if (maxWidth <= 0) {
			guiGraphics.method_25303(font, text, areaLeft, top + scale(y), color);
			return;
		}
		int textWidth = font.method_1727(text);
		if (textWidth <= maxWidth) {
			drawCenteredText(guiGraphics, font, text, left, top, leftX, rightX, y, color);
			return;
		}
		// Here textWidth exceeds maxWidth, so the scale is below 1; the level span is scale(827) -
		// scale(416) = 414 - 208 = 206, so 240-pixel text draws at about 0.858, centred by its
		// rounded width.
		float scale = Math.min(1f, (float) maxWidth / (float) textWidth);
		int scaledWidth = Math.round(textWidth * scale);
		int drawX = areaLeft + (maxWidth - scaledWidth) / 2;
		int drawY = top + scale(y);
		guiGraphics.method_51448().pushMatrix();
		guiGraphics.method_51448().translate(drawX, drawY);
		guiGraphics.method_51448().scale(scale, scale);
		guiGraphics.method_25303(font, text, 0, 0, color);
		guiGraphics.method_51448().popMatrix();
	}

	/**
	 * Converts texture pixels to screen pixels by halving with Math.round, so odd values round up:
	 * 727 becomes 364.
	 */
	private static int scale(int value) {
		return Math.round(value * BG_SCALE);
	}

	/**
	 * Turns the biome key's path into title-case words: "dark_forest" becomes "Dark Forest", and
	 * empty pieces from repeated underscores are skipped. With no key the result is "Unknown".
	 */
	private static String getBiomeName(class_1937 level, class_2338 pos) {
		class_5321<class_1959> key = level.method_23753(pos).method_40230().orElse(null);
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
}
