/*
 * Holds the most recent armor row width and side published on the client. The width reads as zero
 * before any publish or once 250 ms pass without a new one.
 */
package elvifen.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ArmorRowExtent {

    // How long a published width stays valid.
    private static final long STALE_NS = 250_000_000L;

    private static volatile float width;

    private static volatile boolean onLeft;

    // 0 = never published.
    private static volatile long publishedNs;

    private ArmorRowExtent() {}

    public static void publish(final float rowWidth, final boolean leftOfHotbar) {
        width = rowWidth;
        onLeft = leftOfHotbar;
        publishedNs = System.nanoTime();
    }

    public static float width() {
        final long at = publishedNs;
        // For example, a publish made 300 ms earlier exceeds STALE_NS, so this returns 0.0f.
        return at != 0L && System.nanoTime() - at <= STALE_NS ? width : 0.0f;
    }

    public static boolean onLeft() {
        return onLeft;
    }
}
