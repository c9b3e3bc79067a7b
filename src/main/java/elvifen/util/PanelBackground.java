package elvifen.util;

import elvifen.compat.Draw;
import elvifen.mixin.client.AbstractContainerScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Draws the ElviFen panel art ({@value PanelGeometry#ART_WIDTH}x{@value PanelGeometry#ART_HEIGHT})
 * composed from its head, grid-row, foot and inventory bands, rendered at half size.
 */
@Environment(EnvType.CLIENT)
public final class PanelBackground {

    /** Final art scale. */
    public static final float SCALE = 0.5F;

    private PanelBackground() {
    }

    /**
     * Draws the panel centered on {@code screen} and updates the container's image size
     * and left/top position to match it. {@code cols} is the inner column count and
     * {@code rows} the grid row count.
     */
    public static void render(class_437 screen, AbstractContainerScreenAccessor container,
                              class_332 guiGraphics, class_2960 texture, int cols, int rows) {
        int bgHeight = PanelGeometry.composedHeight(rows);
        // With SCALE 0.5 the sizes halve: 424 wide gives 212; 3 rows give 472 high and 236 scaled.
        int scaledWidth = Math.round(PanelGeometry.ART_WIDTH * SCALE);
        int scaledHeight = Math.round(bgHeight * SCALE);
        // Integer centring: a 427-wide screen gives (427 - 212) / 2 = 107.
        int left = (screen.field_22789 - scaledWidth) / 2;
        int top  = (screen.field_22790 - scaledHeight) / 2;

        container.elvifen$setImageWidth(scaledWidth);
        container.elvifen$setImageHeight(scaledHeight);
        container.elvifen$setLeftPos(left);
        container.elvifen$setTopPos(top);

        // Translate to the panel's top-left and shrink the 1x draw to SCALE.
        guiGraphics.method_51448().pushMatrix();
        // Translate before scale, so left and top stay in screen pixels instead of being halved.
        guiGraphics.method_51448().translate(left, top);
        guiGraphics.method_51448().scale(SCALE, SCALE);
        draw(guiGraphics, texture, cols, rows);
        // Restores the matrix so later draws are neither shifted nor scaled.
        guiGraphics.method_51448().popMatrix();
    }

    /**
     * Composed 1x draw from the top-left ({@code 0,0}): the head band, {@code rows} grid
     * rows (the last one from the last-row band), the foot band and the inventory band.
     */
    public static void draw(class_332 guiGraphics, class_2960 texture, int cols, int rows) {
        final int ART_W = PanelGeometry.ART_WIDTH;
        final int ART_H = PanelGeometry.ART_HEIGHT;
        int y = 0;

        Draw.tex(guiGraphics, texture, 0, y, 0, 0, ART_W, PanelGeometry.HEAD_H,
                ART_W, ART_H);
        y += PanelGeometry.HEAD_H;

        // Every row but the last copies the band just below the head, since HEAD_H equals BAND_Y.
        // The last-row band is drawn even when rows is 0 or less.
        for (int i = 0; i < rows - 1; i++) {
            gridRow(guiGraphics, texture, y, PanelGeometry.HEAD_H, cols);
            y += PanelGeometry.BAND_H;
        }
        gridRow(guiGraphics, texture, y, PanelGeometry.LAST_ROW_Y, cols);
        y += PanelGeometry.BAND_H;

        // Destination y accumulates while source offsets are fixed. With 3 rows, y reaches 179
        // here and 232 for the inventory band, matching FOOT_Y and INV_Y, so the art is copied
        // 1:1.
        Draw.tex(guiGraphics, texture, 0, y, 0, PanelGeometry.FOOT_Y, ART_W, PanelGeometry.FOOT_H,
                ART_W, ART_H);
        y += PanelGeometry.FOOT_H;

        Draw.tex(guiGraphics, texture, 0, y, 0, PanelGeometry.INV_Y, ART_W, PanelGeometry.INV_H,
                ART_W, ART_H);
    }

    /**
     * One 36px grid row. With fewer than {@link PanelGeometry#BASE_COLS} columns the
     * row is rebuilt from the left edge, {@code cols} centered 38px cells, stretched
     * fillers on both sides and the right edge.
     */
    private static void gridRow(class_332 guiGraphics, class_2960 texture, int destY, int srcY, int cols) {
        final int ART_W = PanelGeometry.ART_WIDTH;
        final int ART_H = PanelGeometry.ART_HEIGHT;
        final int H = PanelGeometry.BAND_H;
        // Column counts of BASE_COLS or more copy the full-width row unchanged, so extra columns
        // are not drawn.
        if (cols >= PanelGeometry.BASE_COLS) {
            Draw.tex(guiGraphics, texture, 0, destY, 0, srcY, ART_W, H, ART_W, ART_H);
            return;
        }
        // With 5 columns the cells start at 118 and end at 308, leaving 76px fillers on each side
        // up to GRID_RIGHT at 384; the right edge is the last 40px.
        int gridX = PanelGeometry.gridStartX(cols);
        int bandEnd = gridX + PanelGeometry.BAND_W * cols;
        Draw.tex(guiGraphics, texture, 0, destY, 0, srcY, PanelGeometry.HEAD_W, H, ART_W, ART_H);
        fill(guiGraphics, texture, PanelGeometry.HEAD_W, destY, gridX - PanelGeometry.HEAD_W, H, srcY);
        for (int i = 0; i < cols; i++) {
            Draw.tex(guiGraphics, texture, gridX + PanelGeometry.BAND_W * i, destY,
                    PanelGeometry.BAND_X, srcY, PanelGeometry.BAND_W, H, ART_W, ART_H);
        }
        fill(guiGraphics, texture, bandEnd, destY, PanelGeometry.GRID_RIGHT - bandEnd, H, srcY);
        Draw.tex(guiGraphics, texture, PanelGeometry.GRID_RIGHT, destY, PanelGeometry.GRID_RIGHT, srcY,
                ART_W - PanelGeometry.GRID_RIGHT, H, ART_W, ART_H);
    }

    /**
     * Stretches a single blank texel of the row's source band across the gap.
     */
    private static void fill(class_332 guiGraphics, class_2960 texture, int x, int y, int width, int height, int srcY) {
        // Zero or negative gaps draw nothing.
        if (width <= 0) {
            return;
        }
        // Samples the 1x1 texel at (BLANK_X, srcY), the top line of the source band, stretched to
        // width by height.
        Draw.texStretch(guiGraphics, texture, x, y, width, height,
                PanelGeometry.BLANK_X, srcY, 1, 1,
                PanelGeometry.ART_WIDTH, PanelGeometry.ART_HEIGHT);
    }
}
