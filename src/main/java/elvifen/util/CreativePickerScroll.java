package elvifen.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Holds the creative picker panel's content clip rectangle so it can be set in one render hook and
 * read or cleared in another.
 */
@Environment(EnvType.CLIENT)
public final class CreativePickerScroll {

    private static boolean clipActive;
    private static int left, top, right, bottom;

    private CreativePickerScroll() {}

    public static void setClip(int l, int t, int r, int b) {
        clipActive = true;
        left = l;
        top = t;
        right = r;
        bottom = b;
    }

    public static void clearClip() {
        clipActive = false;
    }

    public static boolean isClipActive() {
        return clipActive;
    }

    public static int left() {
        return left;
    }

    public static int top() {
        return top;
    }

    public static int right() {
        return right;
    }

    public static int bottom() {
        return bottom;
    }
}
