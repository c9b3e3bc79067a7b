package elvifen.mixin.client;

import elvifen.util.ChunkProgress;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11544;
import net.minecraft.class_2806;
import net.minecraft.class_332;
import net.minecraft.class_3928;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the loading screen's chunk grid with a full-screen mask over the chunks that have not
 * loaded yet, and feeds the loaded count to {@link ChunkProgress}.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_3928.class)
public class LevelLoadingChunkMaskMixin {
    // Colour of the unloaded region; its alpha comes from the fade-in.
    @Unique private static final int MASK = 0xFF000000;
    // Only the central 1/SCALE of the chunk grid is stretched over the screen.
    @Unique private static final int SCALE = 4;

    @Inject(method = "renderChunks", at = @At("HEAD"), cancellable = true)
    private static void elvifen$chunkMask(class_332 guiGraphics, int centerX, int centerY, int cellSize, int spacing,
                                         class_11544 view, CallbackInfo ci) {
        int cells = view.method_72276() * 2 + 1;
        boolean[] loaded = new boolean[cells * cells];
        for (int x = 0; x < cells; x++) {
            for (int z = 0; z < cells; z++) {
                loaded[x * cells + z] = view.method_72277(x, z) == class_2806.field_12803;
            }
        }
        elvifen$paintMask(guiGraphics, cells, view.method_72276(), loaded);
        ci.cancel();
    }

    @Unique
    private static void elvifen$paintMask(class_332 guiGraphics, int cells, int radius, boolean[] loaded) {
        // Count loaded chunks inside the circle of the given radius.
        int done = 0;
        for (int x = 0; x < cells; x++) {
            for (int z = 0; z < cells; z++) {
                int dx = x - radius;
                int dz = z - radius;
                if (dx * dx + dz * dz <= radius * radius && loaded[x * cells + z]) {
                    done++;
                }
            }
        }
        ChunkProgress.setLoaded(done);

        int mask = Math.round(ChunkProgress.fadeIn() * 255.0F) << 24 | (MASK & 0xFFFFFF);
        int width = guiGraphics.method_51421();
        int height = guiGraphics.method_51443();
        int shown = Math.max(1, cells / SCALE);
        int offset = (cells - shown) / 2;
        for (int x = 0; x < shown; x++) {
            int left = x * width / shown;
            int right = (x + 1) * width / shown;
            for (int z = 0; z < shown; z++) {
                if (!elvifen$loaded(loaded, cells, x + offset, z + offset, radius)) {
                    guiGraphics.method_25294(left, z * height / shown, right, (z + 1) * height / shown, mask);
                }
            }
        }
    }

    /**
     * Whether the cell is loaded; cells outside the circle take the state of the nearest cell on
     * its edge.
     */
    @Unique
    private static boolean elvifen$loaded(boolean[] loaded, int cells, int x, int z, int radius) {
        int dx = x - radius;
        int dz = z - radius;
        double distance = Math.sqrt(dx * dx + dz * dz);
        if (distance > radius && distance > 0.0) {
            x = radius + (int) Math.round(dx * radius / distance);
            z = radius + (int) Math.round(dz * radius / distance);
        }
        x = Math.max(0, Math.min(x, cells - 1));
        z = Math.max(0, Math.min(z, cells - 1));
        return loaded[x * cells + z];
    }
}
