package elvifen.util;

import elvifen.compat.Draw;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * Draws a tooltip background panel around the tooltip content.
 *
 * Usage: call TooltipPanel.draw() immediately BEFORE the text renders, with the text block's
 * bounds; the panel is drawn as a nine-slice around them.
 */
@Environment(EnvType.CLIENT)
public final class TooltipPanel {

    private static final class_2960 TEXTURE = class_2960.method_60654("elvifen:textures/gui/tooltip.png");
    private static final int TEX_W = 479;    // texture width (source px)
    private static final int TEX_H = 68;     // texture height (source px)
    private static final int BORDER = 4;    // border column/row in the texture (source px)
    /**
     * The bottom border is thicker than the other three sides (12 vs 4 source px).
     */
    private static final int BASE = 12;     // bottom border row in the texture (source px)
    private static final float ART_SCALE = 0.5f; // draw scale — half size
    // Padding (per side) between the text block and the panel's edge.
    private static final int INSET = 6;

    private TooltipPanel() {
    }

    /**
     * Draw the tooltip background.
     *
     * @param x text-block left
     * @param y text-block top (first line)
     * @param width widest line
     * @param height line count x line height
     */
    public static void draw(class_332 ctx, int x, int y, int width, int height) {
        // Draw size = content + a flat 6px pad (+6 each side), plus a bit extra below.
        int extraBottom = 4;
        // For a 100x30 block at (10, 20), the panel is drawn at (4, 14) and is 112x46: 6px pad on
        // each side plus 4px extra below.
        Draw.nineSlice(ctx, TEXTURE,
                x - INSET, y - INSET,
                width + INSET * 2, height + INSET * 2 + extraBottom,
                TEX_W, TEX_H, BORDER, BORDER, BORDER, BASE, ART_SCALE);
    }
}
