package elvifen.util;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1041;
import net.minecraft.class_276;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_746;
import net.minecraft.class_9779;

/**
 * Captures a 360° panorama of the current world as six cube-face PNGs, used to paint the title
 * screen's panorama while that world is loaded.
 *
 * Filenames follow the {@code panorama_N.png} pattern. Faces are keyed by the world's level id
 * in our own config folder.
 */
@Environment(EnvType.CLIENT)
public final class WorldPanorama {

    private WorldPanorama() {
    }

    /** Root of all world panoramas. */
    public static Path baseDir() {
        return FabricLoader.getInstance().getConfigDir().resolve("elvifen").resolve("panoramas");
    }

    /** Directory holding one world's panorama; sanitized for use as a folder name. */
    public static Path worldDir(String levelId) {
        return baseDir().resolve(levelId.replaceAll("[^a-zA-Z0-9_.-]", "_"));
    }

    /** Key for a multiplayer/LAN server, by its address. */
    public static String serverKey(String address) {
        return "server_" + address;
    }

    /** Key for a Realm, by its realm id. */
    public static String realmKey(long realmId) {
        return "realm_" + realmId;
    }

    /** Realm id of the world currently loaded, or 0 when not in a Realm. */
    private static long currentRealmId = 0L;

    /** Note which Realm is loaded (0 = none). */
    public static void setCurrentRealm(long realmId) {
        currentRealmId = realmId;
    }

    /** The loaded Realm's id, or 0 when not in a Realm. */
    public static long currentRealm() {
        return currentRealmId;
    }

    /** {@code panorama_N.png} for cube face N (0-5), in the world's folder. */
    public static Path facePath(String levelId, int face) {
        return worldDir(levelId).resolve("screenshots").resolve("panorama_" + face + ".png");
    }

    /** Sidecar storing the capture-time player pitch (degrees), in the world's folder. */
    public static Path pitchPath(String levelId) {
        return worldDir(levelId).resolve("pitch.txt");
    }

    /** The player's pitch at capture time. 0 if unknown. */
    public static float pitch(String levelId) {
        try {
            return Float.parseFloat(Files.readString(pitchPath(levelId)).trim());
        } catch (Exception e) {
            return 0f; // missing or unreadable
        }
    }

    /** Sidecar recording where a world's panorama was captured: "dimension x y z". */
    public static Path originPath(String levelId) {
        return worldDir(levelId).resolve("origin.txt");
    }

    /** Marker for a world whose player moved off the panorama's origin point. */
    private static Path movedPath(String levelId) {
        return worldDir(levelId).resolve("moved");
    }

    /** Radius around the captured origin within which the player counts as not having moved. */
    private static final double ARRIVAL_TOLERANCE = 24.0;

    /** Width and height of each captured face, in pixels. */
    private static final int FACE_SIZE = 1024;

    /**
     * Apply the movement rule: within ARRIVAL_TOLERANCE blocks of the captured origin in the
     * same dimension the moved marker is cleared; anywhere else it is written, which hides the
     * panorama.
     */
    public static void evaluateArrival(class_310 client, String levelId) {
        if (client.field_1724 == null) return;
        try {
            Path origin = originPath(levelId);
            if (!Files.exists(origin)) return; // no recorded origin
            String[] parts = Files.readString(origin).trim().split(" ");
            if (parts.length != 4) return;
            String dim = client.field_1724.method_73183().method_27983()
                    .method_29177().toString();
            double dx = Double.parseDouble(parts[1]) - client.field_1724.method_23317();
            double dy = Double.parseDouble(parts[2]) - client.field_1724.method_23318();
            double dz = Double.parseDouble(parts[3]) - client.field_1724.method_23321();
            boolean arrived = parts[0].equals(dim)
                    && dx * dx + dy * dy + dz * dz <= ARRIVAL_TOLERANCE * ARRIVAL_TOLERANCE;
            if (arrived) {
                Files.deleteIfExists(movedPath(levelId));
            } else {
                Files.writeString(movedPath(levelId), dim);
            }
        } catch (Exception ignored) {
            // can't read/write the origin record
        }
    }

    /** True when a complete 6-face panorama for this world is on disk and the world isn't
     *  marked as moved. */
    public static boolean hasPanorama(String levelId) {
        if (Files.exists(movedPath(levelId))) return false; // player has moved away from the capture spot
        for (int i = 0; i < 6; i++) {
            if (!Files.exists(facePath(levelId, i))) return false;
        }
        return true;
    }

    /**
     * Capture the panorama, first recording the player's pitch and position. Best-effort:
     * any failure is swallowed.
     */
    public static void capture(class_310 client, String levelId) {
        try {
            Path dest = worldDir(levelId);
            Files.createDirectories(dest);
            if (client.field_1724 != null) {
                Files.writeString(pitchPath(levelId), Float.toString(client.field_1724.method_36455()));
                // Record where the panorama was taken, so it can stop showing once the player
                // moves away from this point.
                Files.writeString(originPath(levelId),
                        client.field_1724.method_73183().method_27983().method_29177() + " "
                                + client.field_1724.method_23317() + " " + client.field_1724.method_23318() + " "
                                + client.field_1724.method_23321());
                Files.deleteIfExists(movedPath(levelId)); // a new capture is where the player is
            }
            captureFaces(client, dest.toFile());
        } catch (Throwable ignored) {
            // best-effort
        }
    }

    /**
     * Render six cubemap faces from the player's present position, each FACE_SIZE square,
     * into dest.
     */
    private static void captureFaces(class_310 client, File dest) {
        class_746 player = client.field_1724;
        if (player == null) return;

        class_1041 window = client.method_22683();
        class_276 fb = client.method_1522();
        int oldWidth = window.method_4489();
        int oldHeight = window.method_4506();
        float yaw = player.method_36454();
        float pitch = player.method_36455();
        float prevYaw = player.field_5982;
        float prevPitch = player.field_6004;

        client.field_1773.method_35769(false);
        client.field_1773.method_35770(true);
        try {
            window.method_35642(FACE_SIZE);
            window.method_35643(FACE_SIZE);
            fb.method_1234(FACE_SIZE, FACE_SIZE);

            for (int face = 0; face < 6; face++) {
                aimAtFace(player, yaw, face);
                // Lock the previous rotation to the current one so interpolation can't blend
                // a previous face into this one.
                player.field_5982 = player.method_36454();
                player.field_6004 = player.method_36455();
                client.field_1773.method_3188(class_9779.field_51956);
                class_318.method_22690(
                        dest, "panorama_" + face + ".png", fb, 1, msg -> { });
            }
        } finally {
            player.method_36457(pitch);
            player.method_36456(yaw);
            player.field_6004 = prevPitch;
            player.field_5982 = prevYaw;
            client.field_1773.method_35769(true);
            window.method_35642(oldWidth);
            window.method_35643(oldHeight);
            fb.method_1234(oldWidth, oldHeight);
            client.field_1773.method_35770(false);
        }
    }

    /** Point the camera at one cube face, relative to the captured vantage yaw. */
    private static void aimAtFace(class_746 player, float yaw, int face) {
        switch (face) {
            case 0 -> { player.method_36456(yaw); player.method_36457(0f); } // front
            case 1 -> { player.method_36456((yaw + 90f) % 360f); player.method_36457(0f); } // right
            case 2 -> { player.method_36456((yaw + 180f) % 360f); player.method_36457(0f); } // back
            case 3 -> { player.method_36456((yaw - 90f) % 360f); player.method_36457(0f); } // left
            case 4 -> { player.method_36456(yaw); player.method_36457(-90f); } // up
            default -> { player.method_36456(yaw); player.method_36457(90f); } // down
        }
    }
}
