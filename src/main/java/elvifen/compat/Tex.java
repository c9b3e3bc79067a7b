package elvifen.compat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;

/**
 * Wraps an in-memory image in a dynamic texture labelled {@code label}.
 */
@Environment(EnvType.CLIENT)
public final class Tex {
    private Tex() {}

    public static class_1043 dynamic(String label, class_1011 image) {
        return new class_1043(() -> label, image);
    }
}
