package elvifen.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_3532;

/**
 * HUD half of the world/title panorama matching. While armed it swings the
 * view spin and pitch toward the panorama rest pose over an adaptive-length
 * swing, then plays an entry reveal: FOV zoom, HUD fade-in and a fading dim.
 */
@Environment(EnvType.CLIENT)
public final class PanoramaAlign {

    private static final float TARGET_SPIN = 0f;
    private static final float SWING_MIN_MS = 800f;
    private static final float SWING_MAX_MS = 2000f;
    /** FOV the entry reveal starts from. */
    private static final float PANORAMA_FOV = 85f;

    /** Length of the entry reveal. */
    private static final long ENTRY_MS = 1200L;

    private PanoramaAlign() {}

    private static String armedKey;
    private static boolean swinging;
    private static long holdStartNs;

    // Swing animation (set up once swinging starts).
    private static long startNs;
    private static float from;
    private static float delta;
    private static float targetPitch;
    private static float durationMs;

    // Start time of the entry reveal, 0 = not playing.
    private static long fadeStartNs;

    // While true, tint() returns colours unchanged.
    private static boolean suppressTint;

    /** Give up holding if the swing never starts. */
    private static final long STALL_LIMIT_NS = 2_000_000_000L;

    // Arrival: a world just joined is compared to the panorama it came from.
    private static String joinedKey;
    private static long arrivalStartNs;
    private static final long ARRIVAL_DELAY_NS = 3_000_000_000L;

    /**
     * Arm the swing for the given level, or disarm it with null.
     */
    public static void arm(String levelId) {
        armedKey = levelId;
        if (levelId != null) {
            // Queue the arrival check for this level.
            joinedKey = levelId;
            arrivalStartNs = 0L;
        }
    }

    /**
     * Ticked while a world loads: 3s after the first call with a player and
     * level present, evaluates the arrival once against the joined key.
     */
    public static void checkArrival(class_310 client) {
        if (joinedKey == null || client.field_1724 == null || client.field_1687 == null) {
            return;
        }
        long now = System.nanoTime();
        if (arrivalStartNs == 0L) {
            arrivalStartNs = now;
            return;
        }
        if (now - arrivalStartNs < ARRIVAL_DELAY_NS) {
            return;
        }
        WorldPanorama.evaluateArrival(client, joinedKey);
        joinedKey = null;
        arrivalStartNs = 0L;
    }

    public static boolean isArmed() {
        return armedKey != null;
    }

    public static boolean isSwinging() {
        return swinging;
    }

    public static void cancel() {
        armedKey = null;
        swinging = false;
        startNs = 0L;
        fadeStartNs = 0L;
        joinedKey = null;
        arrivalStartNs = 0L;
    }

    /**
     * Called before the HUD would render. Returns true while the handover
     * holds: until the swing finishes, or until it stalls without starting.
     * Then disarms and starts the entry reveal, unless it stalled.
     */
    public static boolean holdHandover() {
        if (armedKey == null) {
            return false;
        }
        long now = System.nanoTime();
        if (!swinging) {
            // Begin holding; the swing itself starts on the first spinFor call.
            swinging = true;
            startNs = 0L;
            holdStartNs = now;
            targetPitch = WorldPanorama.pitch(armedKey);
            return true;
        }
        boolean done = (startNs != 0L && elapsed() >= 1f);
        boolean stalled = startNs == 0L && now - holdStartNs > STALL_LIMIT_NS;
        if (!done && !stalled) {
            return true;
        }
        armedKey = null;
        swinging = false;
        startNs = 0L;
        // Skip the entry reveal when the swing never started.
        fadeStartNs = stalled ? 0L : now;
        return false;
    }

    private static float elapsed() {
        return ((System.nanoTime() - startNs) / 1_000_000f) / durationMs;
    }

    private static float ease() {
        return smooth(Math.min(1f, elapsed()));
    }

    /**
     * Furniture alpha during the swing: drained over the first third of the
     * swing, full otherwise.
     */
    public static float furnitureAlpha() {
        if (!swinging || startNs == 0L) {
            return 1f;
        }
        return Math.max(0f, 1f - Math.min(1f, elapsed() * 3f));
    }

    /**
     * Spin override during the swing: eases from the current spin to
     * TARGET_SPIN the short way round, taking longer for larger angles.
     */
    public static float spinFor(float current) {
        if (!swinging) {
            return current;
        }
        if (startNs == 0L) {
            startNs = System.nanoTime();
            from = current;
            delta = class_3532.method_15393(TARGET_SPIN - current);
            durationMs = SWING_MIN_MS + Math.abs(delta) / 180f * (SWING_MAX_MS - SWING_MIN_MS);
        }
        return from + delta * ease();
    }

    public static float pitchFor(float vanilla) {
        if (!swinging || startNs == 0L) {
            return vanilla;
        }
        return vanilla + (targetPitch - vanilla) * ease();
    }

    /** Eased 0-1 reveal progress, or -1 once finished / not started. */
    private static float entryProgress() {
        if (fadeStartNs == 0L) {
            return -1f;
        }
        long elapsed = (System.nanoTime() - fadeStartNs) / 1_000_000L;
        if (elapsed >= ENTRY_MS) {
            fadeStartNs = 0L;
            return -1f;
        }
        return smooth(elapsed / (float) ENTRY_MS);
    }

    /** Cubic ease-in-out. */
    private static float smooth(float t) {
        if (t < 0.5f) {
            return 4f * t * t * t;
        }
        float f = -2f * t + 2f;
        return 1f - f * f * f / 2f;
    }

    /**
     * World FOV for the entry reveal: eases from PANORAMA_FOV to the actual
     * value.
     */
    public static float entryFov(float actual) {
        float t = entryProgress();
        if (t < 0f) {
            return actual;
        }
        return PANORAMA_FOV + (actual - PANORAMA_FOV) * t;
    }

    /** Furniture screen alpha for the entry reveal: 0 -> 1, riding the reveal. */
    public static float hudAlpha() {
        float t = entryProgress();
        return t < 0f ? 1f : t;
    }

    /**
     * Scales every ARGB channel by the HUD alpha during the entry reveal,
     * unless the tint is suppressed.
     */
    public static int tint(int argb) {
        if (suppressTint) {
            return argb;
        }
        float a = hudAlpha();
        if (a >= 1f) {
            return argb;
        }
        int out = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int channel = (argb >>> shift) & 0xFF;
            out |= Math.round(channel * a) << shift;
        }
        return out;
    }

    /**
     * Turns the entry-reveal tint off or back on.
     */
    public static void suppressTint(boolean on) {
        suppressTint = on;
    }

    /**
     * Dim colour over the entry reveal, fading out with it; the reveal's
     * motion itself is {@link #entryFov}. 0 when not playing.
     */
    public static int entryDim() {
        float t = entryProgress();
        if (t < 0f) {
            return 0;
        }
        return (int) ((1f - t) * DIM_ALPHA) << 24;
    }

    private static final int DIM_ALPHA = 0x4D;
}
