package elvifen.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

/**
 * Live panorama preview while a pack is hovered / selected on the wheel.
 * Drives WorldPanoramaSwap along a fade curve: the world panorama fades in
 * for the hovered or locked key and is swapped as the fade crosses its
 * midpoint. PanoramaAlign is cancelled on reset.
 */
@Environment(EnvType.CLIENT)
public final class PanoramaHover {

    private PanoramaHover() {}

    private static float alpha;
    private static long lastNs;
    private static String currentKey;

    /**
     * When set, takes precedence over the hover key in update(). Cleared on
     * reset.
     */
    private static String lockedKey;

    public static void setLocked(String key) {
        lockedKey = key;
    }

    /**
     * Put a panorama up instantly at full strength, with no fade, lock it and
     * arm the swing.
     */
    public static void forceApply(class_310 client, String key) {
        if (!WorldPanorama.hasPanorama(key)) {
            return;
        }
        lockedKey = key;
        alpha = 1f;
        WorldPanoramaSwap.apply(client, key);
        currentKey = key;
        PanoramaAlign.arm(key);
    }

    public static void reset(class_310 client) {
        alpha = 0f;
        lastNs = 0L;
        lockedKey = null;
        PanoramaAlign.cancel();
        if (currentKey != null || WorldPanoramaSwap.isWorldActive()) {
            WorldPanoramaSwap.apply(client, null);
            currentKey = null;
        }
    }

    public static void update(class_310 client, String hoverKey) {
        // The locked key wins over the hover target.
        String desired = lockedKey != null ? lockedKey : hoverKey;
        if (desired != null && !WorldPanorama.hasPanorama(desired)) {
            desired = null;
        }

        // Fade out while switching to a different key, fade in once the
        // desired key is current; the swap itself happens as alpha crosses 0.5.
        boolean switching = currentKey != null && desired != null && !desired.equals(currentKey);
        float target = (desired != null && !switching) ? 1f : 0f;
        long now = System.nanoTime();
        float dt = lastNs == 0L ? 0.016f : Math.min(0.1f, (now - lastNs) / 1e9f);
        lastNs = now;

        // While a swap is pending, hold alpha just beside 0.5 on its current side.
        if (WorldPanoramaSwap.isPendingSwap()) {
            alpha = alpha > 0.5f ? 0.51f : 0.49f;
        } else {
            alpha += (target - alpha) * Math.min(1f, dt * 6f);
            if (Math.abs(alpha - target) < 0.005f) {
                alpha = target;
            }
        }

        boolean wantWorld = alpha > 0.5f;
        if (wantWorld && desired != null && !desired.equals(currentKey)) {
            WorldPanoramaSwap.apply(client, desired);
            currentKey = desired;
        } else if (!wantWorld && currentKey != null) {
            WorldPanoramaSwap.apply(client, null);
            currentKey = null;
        }

        PanoramaAlign.arm(alpha >= 1f ? lockedKey : null);
    }

    /** Menu dim should lift while a world panorama owns the background. */
    public static boolean isBlending() {
        return alpha > 0f || currentKey != null;
    }

    /** Menu dim alpha to drive with the fade curve while a panorama is up. */
    public static int dimColor() {
        // Dim peaks at mid-fade, where the swap happens.
        float mid = 1f - Math.abs(2f * alpha - 1f);
        int a = Math.min(255, 0x4D + (int) (mid * 150f));
        return a << 24;
    }
}
