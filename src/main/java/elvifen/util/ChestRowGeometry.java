package elvifen.util;

/**
 * Row geometry shared by the container-row layout code.
 */
public final class ChestRowGeometry {
	/** Rows of the base background. */
	public static final int BASE_ROWS = 3;
	/** Rows of the double-chest background. */
	public static final int DOUBLE_ROWS = 6;
	/** Vertical pitch between slot rows. */
	public static final int ROW_PITCH = 18;

	/** Grid origin (first slot cell): x, y. */
	public static final int GRID_X = 22;
	public static final int GRID_Y = 36;

	/** Column pitch and bin origin. */
	public static final int COL_PITCH = 19;
	public static final int BIN_X = 37;
	public static final int BIN_Y = 125;

	private ChestRowGeometry() {}

	/**
	 * Whether a row count has authored art: only 3-row and 6-row containers.
	 */
	public static boolean isAuthored(final int rows) {
		return rows == BASE_ROWS || rows == DOUBLE_ROWS;
	}

	/**
	 * How far the storage rows sit below the 3-row base position:
	 * (rows - 3) pitches of ROW_PITCH each.
	 */
	public static int shift(final int rows) {
		return (rows - BASE_ROWS) * ROW_PITCH;
	}
}
