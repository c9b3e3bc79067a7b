/*
 * Draws a row of item stacks, each in a dark square well, inside a tooltip-style panel, after
 * handing a pending percentage to ItemBrightness.setPreview. The render method clamps the panel
 * inside the screen margin and then draws the wells and stacks left to right. The width and height
 * methods report the panel size. The sample stacks are built lazily and cached in a static field.
 */
package elvifen.widget;

import java.util.List;

import elvifen.util.ItemBrightness;
import elvifen.util.TooltipPanel;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class ItemBrightnessPreview {
	private static final int WELL_COLOR = 0xFF3E3937;
	private static final int ITEM_SIZE = 16;
	private static final int WELL_PADDING = 2;
	/**
	 * Each well is 16 + 2 * 2 = 20 pixels square, so the item sits inset by the padding on every
	 * side.
	 */
	private static final int WELL_SIZE = ITEM_SIZE + WELL_PADDING * 2;
	private static final int WELL_GAP = 4;
	private static final int SCREEN_MARGIN = 16;
	private static final List<class_1792> SAMPLE_ITEMS = List.of(
		class_1802.field_8620,
		class_1802.field_8281,
		class_1802.field_8583,
		class_1802.field_8802,
		class_1802.field_8176,
		class_1802.field_8725
	);

	/**
	 * Null until the stacks are built. It stays null when there is no world yet or construction
	 * throws, so later calls retry.
	 */
	private static List<class_1799> samples;

	private ItemBrightnessPreview() {
	}

	public static int width() {
		int count = SAMPLE_ITEMS.size();
		// With the six sample items this gives 6 * 20 + 5 * 4 = 140 pixels.
		return count * WELL_SIZE + (count - 1) * WELL_GAP;
	}

	public static int height() {
		return WELL_SIZE;
	}

	public static void render(class_332 guiGraphics, int x, int y, int pendingPercent) {
		List<class_1799> stacks = samples();
		if (stacks.isEmpty()) {
			return;
		}

		// The preview value is set before any stack is drawn below.
		ItemBrightness.setPreview(pendingPercent);
		int screenWidth = class_310.method_1551().method_22683().method_4486();
		int screenHeight = class_310.method_1551().method_22683().method_4502();
		// The min keeps the right edge inside the margin, and the outer max wins on narrow
		// screens. For example, with a screen width of 200 and x = 100, min(100, 200 - 140 - 16) =
		// 44.
		int left = Math.max(SCREEN_MARGIN, Math.min(x, screenWidth - width() - SCREEN_MARGIN));
		int top = Math.max(SCREEN_MARGIN, Math.min(y, screenHeight - height() - SCREEN_MARGIN));
		TooltipPanel.draw(guiGraphics, left, top, width(), height());
		for (int i = 0; i < stacks.size(); i++) {
			int wellX = left + i * (WELL_SIZE + WELL_GAP);
			int wellY = top;
			guiGraphics.method_25294(wellX, wellY, wellX + WELL_SIZE, wellY + WELL_SIZE, WELL_COLOR);
			guiGraphics.method_51427(stacks.get(i), wellX + WELL_PADDING, wellY + WELL_PADDING);
		}
	}

	private static List<class_1799> samples() {
		if (samples != null) {
			return samples;
		}
		// Returns an empty list without caching, so render draws nothing this frame and tries
		// again on the next.
		if (class_310.method_1551().field_1687 == null) {
			return List.of();
		}
		try {
			samples = SAMPLE_ITEMS.stream().map(class_1799::new).toList();
		} catch (RuntimeException exception) {
			return List.of();
		}
		return samples;
	}
}
