// Stand-in for Minecraft's WorldOpenFlows (class_7196), so ElviFen runs without the game.
package net.minecraft;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import net.minecraft.server.MinecraftServer;

public class class_7196 { // WorldOpenFlows
    private final class_310 minecraft;
    private final class_32 levelSource;

    public class_7196(class_310 minecraft, class_32 levelSource) {
        this.minecraft = minecraft;
        this.levelSource = levelSource;
    }

    /**
     * Opens saves/&lt;levelId&gt;: a local server starts, the level loading screen shows its chunk progress, and
     * after some ticks the level and player appear. A missing world runs onCancel.
     */
    public void method_57784(String levelId, Runnable onCancel) { // openWorld
        Path dir = this.levelSource.baseDir().resolve(levelId);
        if (!Files.isDirectory(dir)) {
            onCancel.run();
            return;
        }
        Properties p = class_32.readLevelData(dir);
        boolean hardcore = Boolean.parseBoolean(p.getProperty("hardcore", "false"));
        class_5219 data = new class_5219(p.getProperty("LevelName", levelId),
                class_1934.values()[Integer.parseInt(p.getProperty("GameType", "0"))],
                class_1267.values()[Integer.parseInt(p.getProperty("Difficulty", "2"))],
                hardcore || Boolean.parseBoolean(p.getProperty("DifficultyLocked", "false")));
        class_1132 server = new class_1132(this.minecraft, dir, data);
        this.minecraft.startLocalServer(server);
        class_11544 view = new class_11544() { // the spawn area as the server loads it
            public int method_72276() {
                return MinecraftServer.SPAWN_CHUNK_RADIUS;
            }

            public class_2806 method_72277(int x, int z) {
                return server.isChunkFull(x, z) ? class_2806.field_12803 : null;
            }
        };
        this.minecraft.method_1507(new class_3928(view,
                () -> (double) server.loadedChunks() / server.totalChunks(),
                () -> this.minecraft.field_1687 != null && this.minecraft.field_1724 != null));
    }
}
