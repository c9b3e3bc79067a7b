/*
 * Static holder for two x/y offset pairs, one labelled arrow and one flame, with no loading of its
 * own. FurnaceSlotLayout.applyFromResource writes them from its config, and until a pair is
 * written its getters return 0.
 */
package elvifen.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class FurnaceProgressLayout {
    private static int arrowOffsetX;
    private static int arrowOffsetY;
    private static int flameOffsetX;
    private static int flameOffsetY;

    private FurnaceProgressLayout() {}

    public static void setArrowOffset(int x, int y) {
        arrowOffsetX = x;
        arrowOffsetY = y;
    }

    public static void setFlameOffset(int x, int y) {
        flameOffsetX = x;
        flameOffsetY = y;
    }

    public static int getArrowOffsetX() {
        return arrowOffsetX;
    }

    public static int getArrowOffsetY() {
        return arrowOffsetY;
    }

    public static int getFlameOffsetX() {
        return flameOffsetX;
    }

    public static int getFlameOffsetY() {
        return flameOffsetY;
    }
}
