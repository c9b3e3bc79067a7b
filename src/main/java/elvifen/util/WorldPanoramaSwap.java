package elvifen.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import elvifen.ElviFen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_10539;
import net.minecraft.class_1084;
import net.minecraft.class_11405;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3300;

/**
 * Swaps the title screen's panorama cube map live between a loaded world's captured panorama
 * and the vanilla one.
 *
 * The texture contents are prepared on a background thread; the texture registration runs on
 * the client thread. A world panorama is registered as a {@link DiskCubeMapTexture}, whose
 * later reloads re-stitch the faces from disk.
 */
@Environment(EnvType.CLIENT)
public final class WorldPanoramaSwap {

    private WorldPanoramaSwap() {
    }

    /** The vanilla panorama texture location. */
    private static final String VANILLA_BASE = "textures/gui/title/background/panorama";

    private static boolean worldActive;
    private static volatile long requestSeq;
    private static volatile boolean pendingSwap;

    /** True while a stitched panorama is swapped in. */
    public static boolean isWorldActive() {
        return worldActive;
    }

    /** True from a request until its swap is registered, or until the latest request fails. */
    public static boolean isPendingSwap() {
        return pendingSwap;
    }

    /**
     * Request a swap to the given world's panorama (or the vanilla one when {@code levelId}
     * is null/has no panorama). No-op when no world panorama is wanted and the vanilla one is
     * already active. Loads on a background thread; the texture swap runs on the client thread.
     */
    public static void apply(class_310 client, String levelId) {
        String key = (levelId != null && WorldPanorama.hasPanorama(levelId)) ? levelId : null;
        if (key == null && !worldActive) return;
        worldActive = (key != null);

        final long seq = ++requestSeq;
        pendingSwap = true;
        Thread loader = new Thread(() -> {
            try {
                class_2960 base = class_2960.method_60654(VANILLA_BASE);
                if (key != null) {
                    class_10539 contents = stitchFromDisk(key);
                    client.execute(() -> {
                        if (seq != requestSeq) {
                            contents.close(); // superseded while stitching
                            return;
                        }
                        client.method_1531().method_65876(base,
                                new DiskCubeMapTexture(base, key, contents));
                        pendingSwap = false;
                    });
                } else {
                    class_11405 vanilla = new class_11405(base);
                    class_10539 contents = vanilla.method_65809(client.method_1478());
                    client.execute(() -> {
                        if (seq != requestSeq) {
                            contents.close();
                            return;
                        }
                        // Put the vanilla texture back, then upload its contents.
                        client.method_1531().method_4616(base, vanilla);
                        vanilla.method_65857(contents);
                        pendingSwap = false;
                    });
                }
            } catch (Exception e) {
                ElviFen.LOGGER.warn("panorama swap failed", e);
                if (seq == requestSeq) pendingSwap = false;
            }
        }, "elvifen-panorama-swap");
        loader.setDaemon(true);
        loader.start();
    }

    /**
     * Stitch the six on-disk faces into one vertical strip in upload order — runs on the
     * background thread.
     */
    private static class_10539 stitchFromDisk(String levelId) throws IOException {
        int[] uploadOrder = {1, 3, 5, 4, 0, 2};
        class_1011[] faces = new class_1011[6];
        try {
            for (int i = 0; i < 6; i++) {
                Path path = WorldPanorama.facePath(levelId, uploadOrder[i]);
                try (InputStream is = Files.newInputStream(path)) {
                    faces[i] = squared(class_1011.method_4309(is));
                }
            }
            int size = faces[0].method_4307();
            for (class_1011 face : faces) {
                if (face.method_4307() != size || face.method_4323() != size) {
                    throw new IOException("world panorama face size mismatch");
                }
            }
            class_1011 strip = new class_1011(size, size * 6, false);
            for (int i = 0; i < 6; i++) {
                faces[i].method_47594(strip, 0, 0, 0, i * size, size, size, false, true);
            }
            return new class_10539(strip, new class_1084(true, false));
        } finally {
            for (class_1011 face : faces) {
                if (face != null) face.close();
            }
        }
    }

    /** Center-crop a face to square. */
    private static class_1011 squared(class_1011 image) {
        int w = image.method_4307();
        int h = image.method_4323();
        if (w == h) return image;
        int size = Math.min(w, h);
        class_1011 square = new class_1011(size, size, false);
        image.method_47594(square, (w - size) / 2, (h - size) / 2, 0, 0, size, size, false, false);
        image.close();
        return square;
    }

    /** Cube map texture whose first load uses the preloaded stitch and whose later loads
     *  re-stitch the faces from disk. */
    @Environment(EnvType.CLIENT)
    private static final class DiskCubeMapTexture extends class_11405 {
        private final String levelId;
        private class_10539 preloaded;

        DiskCubeMapTexture(class_2960 id, String levelId, class_10539 preloaded) {
            super(id);
            this.levelId = levelId;
            this.preloaded = preloaded;
        }

        @Override
        public class_10539 method_65809(class_3300 resourceManager) throws IOException {
            if (preloaded != null) {
                class_10539 contents = preloaded;
                preloaded = null; // first load hands over the background stitch's own result
                return contents;
            }
            return WorldPanoramaSwap.stitchFromDisk(levelId);
        }
    }
}
