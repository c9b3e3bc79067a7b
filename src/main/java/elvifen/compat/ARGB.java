package elvifen.compat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * ARGB color helpers.
 */
@Environment(EnvType.CLIENT)
public final class ARGB {
    private ARGB() {}

    /** A packed {@code 0x00RRGGBB} color as an opaque {@code 0xFFRRGGBB} int. */
    public static int opaque(int rgb) {
        return 0xFF000000 | rgb;
    }
}
