package elvifen.util;

import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_1730;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_2960;

/**
 * Chooses the background texture, natural size and scale for container menus.
 */
@Environment(EnvType.CLIENT)
public final class ChestArt {
	private static final class_2960 CHEST_BG =
			class_2960.method_60654("minecraft:textures/gui/container/chestbg.png");
	private static final class_2960 DOUBLE_CHEST_BG =
			class_2960.method_60654("minecraft:textures/gui/container/doublechestbg.png");
	private static final class_2960 ENDER_BG =
			class_2960.method_60654("elvifen:textures/gui/container/ender.png");
	private static final class_2960 BARREL_BG =
			class_2960.method_60654("elvifen:textures/gui/container/barrel.png");
	private static final class_2960 GENERIC_27_BG =
			class_2960.method_60654("elvifen:textures/gui/container/generic_27.png");
	private static final class_2960 GENERIC_54_BG =
			class_2960.method_60654("elvifen:textures/gui/container/generic_54.png");

	// Vanilla container titles that use the authored chest art.
	private static final Set<String> VANILLA_CONTAINER_TITLES = Set.of(
			"container.chest",
			"container.chestDouble",
			"container.barrel",
			"container.enderchest");
	/**
	 * This stage reuses the plain "copper" texture name instead of a file named after itself.
	 */
	private static final String COPPER_UNAFFECTED = "unaffected";

	// Background dimensions: 424 x 472 (3-row), 424 x 584 (6-row).
	public static final int BG_WIDTH = 424;
	public static final int BG_HEIGHT = 472;
	public static final int DOUBLE_BG_WIDTH = 424;
	public static final int DOUBLE_BG_HEIGHT = 584;

	// Backgrounds render at half scale.
	public static final float BG_SCALE = 0.5f;
	public static final float DOUBLE_BG_SCALE = 0.5f;

	// Layout constants for composed cards (at scale 1.0): a head, one band
	// per extra row, and a tail.
	public static final int HEAD_H = 72;
	public static final int BAND_V = 72;
	public static final int BAND_H = 36;
	public static final int TAIL_V = 144;
	public static final int TAIL_H = 328;

	// Composed card height for a given row count, from the band sizes above.
	public static int composedHeight(final int rows) {
		// With 3 rows, 72 + 36 * 2 + 328 = 472, which matches BG_HEIGHT. With 4 rows the height is
		// 508.
		return HEAD_H + BAND_H * (rows - 1) + TAIL_H;
	}

	/**
	 * A resolved background look: the texture, its natural size, the
	 * default scale, whether it is the authored art, and the row count it
	 * was resolved for.
	 */
	@Environment(EnvType.CLIENT)
	public record Look(class_2960 background, int bgWidth, int bgHeight, float scale,
					   boolean authored, int rows) {
		/**
		 * At scale 0.5, a 424 x 472 background gives 212 x 236.
		 */
		public int scaledWidth() { return Math.round(this.bgWidth * this.scale); }
		public int scaledHeight() { return Math.round(this.bgHeight * this.scale); }
	}

	private ChestArt() {
	}

	/**
	 * Resolves the background look for a container: composed card sizes for
	 * row counts without authored art, and the authored 3 / 6-row art
	 * otherwise.
	 */
	public static Look resolve(final class_1703 menu, final class_2561 title) {
		// Menus that do not report a row count use BASE_ROWS.
		final int rows = menu instanceof class_1707 chest ? chest.method_17388() : ChestRowGeometry.BASE_ROWS;
		String titleKey = null;
		// A title that is not translatable leaves the key null. Such a menu can then only get the
		// ender or generic art.
		if (title != null && title.method_10851() instanceof class_2588 translatable) {
			titleKey = translatable.method_11022();
		}
		// Copper chests use a background per oxidation stage; copper chests
		// other than 3 rows get a composed card.
		final String copperStage = CopperChestVariant.current();
		final boolean copper = copperStage != null
				&& ("container.chest".equals(titleKey) || "container.chestDouble".equals(titleKey));
		final boolean composedCopper = copper && rows != ChestRowGeometry.BASE_ROWS;

		// Authored art covers only the stock 3 and 6-row chests, not copper
		// chests of other sizes.
		final boolean authored = ChestRowGeometry.isAuthored(rows) && !composedCopper;
		final boolean doubleChest = rows == ChestRowGeometry.DOUBLE_ROWS;
		// Composed copper cards keep the single-chest width and scale even at the double row
		// count.
		final int bgWidth = doubleChest && !composedCopper ? DOUBLE_BG_WIDTH : BG_WIDTH;
		final int bgHeight = authored ? (doubleChest ? DOUBLE_BG_HEIGHT : BG_HEIGHT)
				: composedHeight(rows);
		final float scale = doubleChest && !composedCopper ? DOUBLE_BG_SCALE : BG_SCALE;

		final boolean enderChest = "container.enderchest".equals(titleKey)
				|| menu instanceof class_1707 chestMenu && chestMenu.method_7629() instanceof class_1730;
		final boolean vehicleChest = titleKey != null
				&& titleKey.startsWith("entity.minecraft.")
				&& titleKey.contains("chest");
		final class_2960 background;
		// Order matters. Ender beats everything, barrel art needs an authored size, and copper
		// comes before the stock chest titles so copper chests never get stock art.
		if (enderChest) {
			background = ENDER_BG;
		} else if (authored && "container.barrel".equals(titleKey)) {
			background = BARREL_BG;
		} else if (copper) {
			// The texture name comes from the stage string and is used for every copper row count.
			background = class_2960.method_60654("elvifen:textures/gui/container/copper/"
					+ (COPPER_UNAFFECTED.equals(copperStage) ? "copper" : copperStage) + ".png");
		} else if (authored && (vehicleChest || titleKey != null && VANILLA_CONTAINER_TITLES.contains(titleKey))) {
			background = doubleChest ? DOUBLE_CHEST_BG : CHEST_BG;
		} else {
			// Everything else falls back here, and the choice depends only on whether rows equal
			// DOUBLE_ROWS.
			background = doubleChest ? GENERIC_54_BG : GENERIC_27_BG;
		}
		return new Look(background, bgWidth, bgHeight, scale, authored, rows);
	}
}
