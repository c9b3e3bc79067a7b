package elvifen.util;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11582;
import net.minecraft.class_2248;

/** Which copper chest is being opened right now — the lowercased stage name of the last recorded
 *  chest block, or {@code null} if that block wasn't a copper chest. */
@Environment(EnvType.CLIENT)
public final class CopperChestVariant {
    /**
     * volatile, so a value written on one thread is seen by readers on another.
     */
    private static volatile String current;

    private CopperChestVariant() {}

    /** Record the variant from the chest block. */
    public static void recordFrom(class_2248 block) {
        // Locale.ROOT keeps the lowercasing independent of the default locale.
        current = block instanceof class_11582 c ? c.method_72601().name().toLowerCase(Locale.ROOT) : null;
    }

    /**
     * Whether {@code rows} for the current copper chest follow composed slot positions rather than
     * an authored file: true while a copper stage is current and the container isn't the
     * single-chest 3 rows.
     */
    public static boolean isComposed(int rows) {
        // Stays true until recordFrom sees a non-copper block or record(null) runs.
        return current != null && rows != ChestRowGeometry.BASE_ROWS;
    }

    /** Set the current stage directly. */
    public static void record(String stage) {
        // null clears the current stage.
        current = stage;
    }

    /** The current copper stage, or {@code null} when the last recorded chest wasn't copper. */
    public static String current() {
        return current;
    }
}
