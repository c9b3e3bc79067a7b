package elvifen.util;

import elvifen.config.ElviFenConfigManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Global item brightness boost, stored as a slider percent (100..200).
 * At 100 the boost is off; above it, an additive tint and a multiplier are
 * derived from the effective percent.
 */
@Environment(EnvType.CLIENT)
public final class ItemBrightness {

    /** Slider floor; at this value the feature is off (no tint applied). */
    public static final int MIN_PERCENT = 100;

    /** Slider ceiling. */
    public static final int MAX_PERCENT = 200;

    /** Always on. */
    public static final boolean SUPPORTED = true;

    /** Transient live-drag value; -1 when not previewing. */
    private static int preview = -1;

    private ItemBrightness() {
    }

    /**
     * Set a live preview percent without persisting; the value is clamped to
     * 100..200. Use {@link #clearPreview()} to clear it.
     */
    public static void setPreview(int percent) {
        preview = Math.max(MIN_PERCENT, Math.min(MAX_PERCENT, percent));
    }

    /** Clear any live preview so rendering falls back to the saved value. */
    public static void clearPreview() {
        preview = -1;
    }

    /** The persisted setting only (ignores any in-progress preview). */
    public static int savedPercent() {
        int stored = ElviFenConfigManager.get().itemBrightness;
        return Math.max(MIN_PERCENT, Math.min(MAX_PERCENT, stored));
    }

    /** Effective percent used for rendering: live preview if active, else saved. */
    public static int percent() {
        return preview >= 0 ? preview : savedPercent();
    }

    public static void setPercent(int percent) {
        int clamped = Math.max(MIN_PERCENT, Math.min(MAX_PERCENT, percent));
        if (clamped == ElviFenConfigManager.get().itemBrightness) {
            return;
        }
        ElviFenConfigManager.get().itemBrightness = clamped;
        ElviFenConfigManager.save();
    }

    public static boolean isNeutral() {
        return percent() <= MIN_PERCENT;
    }

    /**
     * The additive tint color as fully-opaque grey ARGB, scaling linearly from
     * black at 100% to white at 200%; 0 when neutral.
     */
    public static int additiveTint() {
        if (isNeutral()) return 0;
        // map 100..200 -> 0..255
        int extra = percent() - MIN_PERCENT; // 0..100
        int level = Math.round(extra * 255f / (MAX_PERCENT - MIN_PERCENT));
        level = Math.max(0, Math.min(255, level));
        return 0xFF000000 | (level << 16) | (level << 8) | level;
    }

    /** Multiplier form (1.0 = neutral, 2.0 = max). */
    public static float multiplier() {
        return isNeutral() ? 1f : percent() / (float) MIN_PERCENT;
    }
}
