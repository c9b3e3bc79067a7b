/*
 * Pixel offsets and sizes of the panel art, plus helpers that turn row and column counts into
 * heights and grid x positions; bands stack as head from 0, rows from 71, last row 143, foot 179,
 * inventory 232 to 472.
 */
package elvifen.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Geometry of the ElviFen panel art, in source texture pixels. */
@Environment(EnvType.CLIENT)
public final class PanelGeometry {
    public static final int ART_WIDTH = 424;
    public static final int ART_HEIGHT = 472;

    public static final int HEAD_W = 42;
    public static final int BAND_X = 42;
    public static final int BAND_W = 38;
    public static final int HEAD_H = 71;
    public static final int BAND_Y = 71;
    public static final int BAND_H = 36;
    public static final int LAST_ROW_Y = 143;
    public static final int FOOT_Y = 179;
    public static final int FOOT_H = 53;
    public static final int INV_Y = 232;
    public static final int INV_H = 240;

    public static final int BASE_COLS = 9;
    /**
     * 42 + 38 * 9 = 384, where the right edge starts.
     */
    public static final int GRID_RIGHT = BAND_X + BAND_W * BASE_COLS;
    public static final int BLANK_X = 32;

    public static final int HOPPER_COLS = 5;
    public static final int HOPPER_ROWS = 1;
    public static final int DISPENSER_COLS = 3;
    public static final int DISPENSER_ROWS = 3;

    private PanelGeometry() {
    }

    public static int panelHeight(int rows) {
        return HEAD_H + BAND_H * rows + FOOT_H;
    }

    /**
     * Three rows give 71 + 108 + 53 + 240 = 472, the full art height.
     */
    public static int composedHeight(int rows) {
        return panelHeight(rows) + INV_H;
    }

    /**
     * Missing columns are centred: 5 columns give 42 + 38 * 4 / 2 = 118, and gridOriginX then 118
     * / 2 + 1 = 60.
     */
    public static int gridStartX(int cols) {
        return HEAD_W + BAND_W * (BASE_COLS - cols) / 2;
    }

    public static int gridOriginX(int cols) {
        return gridStartX(cols) / 2 + 1;
    }
}
