package elvifen.compat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * Texture and sprite drawing helpers, all through the GUI textured render pipeline.
 */
@Environment(EnvType.CLIENT)
public final class Draw {
    private Draw() {}

    // ── plain draws ──

    /** Un-tinted texture region {@code w×h} at (x,y) from a {@code texW×texH} texture. */
    public static void tex(class_332 g, class_2960 tex,
                                  int x, int y, float u, float v, int w, int h, int texW, int texH) {
            g.method_25290(class_10799.field_56883, tex, x, y, u, v, w, h, texW, texH);
    }

    /** ARGB-tinted variant. */
    public static void tex(class_332 g, class_2960 tex,
                                  int x, int y, float u, float v, int w, int h, int texW, int texH, int argb) {
            g.method_25291(class_10799.field_56883, tex, x, y, u, v, w, h, texW, texH, argb);
    }

    // ── region draws ──

    /**
     * Sample texel region {@code (regionU,regionV,regionW,regionH)} and draw it stretched to
     * {@code w×h} at (x,y).
     */
    public static void texStretch(class_332 g, class_2960 tex,
                                         int x, int y, int w, int h,
                                         float regionU, float regionV, int regionW, int regionH,
                                         int texW, int texH) {
            g.method_25302(class_10799.field_56883, tex, x, y, regionU, regionV, w, h, regionW, regionH, texW, texH);
    }

    /**
     * 9-slice: paint a {@code w×h} rect from a {@code texW×texH} source whose borders are
     * {@code left|top|right|bottom}. Corners and edge thicknesses are the source borders
     * multiplied by {@code scale} (at least 1px); the edges and centre stretch to fill the rest.
     */
    public static void nineSlice(class_332 g, class_2960 tex,
                                 int x, int y, int w, int h,
                                 int texW, int texH,
                                 int left, int top, int right, int bottom,
                                 float scale) {
        int mU = texW - left - right;
        int mV = texH - top - bottom;
        int dl = Math.max(1, Math.round(left   * scale));
        int dt = Math.max(1, Math.round(top    * scale));
        int dr = Math.max(1, Math.round(right  * scale));
        int db = Math.max(1, Math.round(bottom * scale));
            int dw = Math.max(0, w - dl - dr);
            int dh = Math.max(0, h - dt - db);
            // corners (fixed scaled size)
            texStretch(g, tex, x,          y,          dl, dt, 0,    0,    left, top,    texW, texH);
            texStretch(g, tex, x + w - dr, y,          dr, dt, texW - right, 0,              right, top,    texW, texH);
            texStretch(g, tex, x,          y + h - db, dl, db, 0,    texH - bottom,           left, bottom, texW, texH);
            texStretch(g, tex, x + w - dr, y + h - db, dr, db, texW - right, texH - bottom, right, bottom, texW, texH);
            // top/bottom edges — stretch horizontally
            if (dw > 0) {
                texStretch(g, tex, x + dl, y,          dw, dt, left, 0,    mU, top,    texW, texH);
                texStretch(g, tex, x + dl, y + h - db, dw, db, left, texH - bottom, mU, bottom, texW, texH);
            }
            // left/right edges — stretch vertically
            if (dh > 0) {
                texStretch(g, tex, x,          y + dt, dl, dh, 0,    top,    left, mV, texW, texH);
                texStretch(g, tex, x + w - dr, y + dt, dr, dh, texW - right, top, right, mV, texW, texH);
            }
            // centre
            if (dw > 0 && dh > 0) {
                texStretch(g, tex, x + dl, y + dt, dw, dh, left, top, mU, mV, texW, texH);
            }
    }

    /** Draw {@code sprite} stretched {@code w×h} at (x,y), tinted {@code rgba}. */
    public static void sprite(class_332 g, class_2960 sprite, int x, int y, int w, int h, int rgba) {
            g.method_52707(class_10799.field_56883, sprite, x, y, w, h, rgba);
    }

    /** Draw {@code sprite} stretched {@code w×h} at (x,y), untinted. */
    public static void sprite(class_332 g, class_2960 sprite, int x, int y, int w, int h) {
            g.method_52706(class_10799.field_56883, sprite, x, y, w, h);
    }

}
