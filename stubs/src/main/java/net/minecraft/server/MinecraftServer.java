// Stand-in for Minecraft's MinecraftServer (net.minecraft.server.MinecraftServer), so ElviFen runs without the game.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import net.minecraft.class_5218;
import net.minecraft.class_5219;

public abstract class MinecraftServer { // the server a world runs on (no real simulation)
    /** Spawn area loaded before the player joins: (2r+1)^2 chunks. */
    public static final int SPAWN_CHUNK_RADIUS = 5;
    /** Chunks the stand-in loads per server tick. */
    public static final int CHUNKS_PER_TICK = 8;

    private final Path worldDirectory;
    private final class_5219 worldData;
    private int loadedChunks;
    private boolean running = true;

    protected MinecraftServer(Path worldDirectory, class_5219 worldData) {
        this.worldDirectory = worldDirectory;
        this.worldData = worldData;
    }

    public Path method_27050(class_5218 resource) { // getWorldPath
        return this.worldDirectory.resolve(resource.id());
    }

    public class_5219 method_27728() { // getWorldData
        return this.worldData;
    }

    /** One server tick: the spawn area loads chunk by chunk. */
    public void method_3748(BooleanSupplier hasTimeLeft) { // tickServer
        if (this.running) {
            this.loadedChunks = Math.min(totalChunks(), this.loadedChunks + CHUNKS_PER_TICK);
        }
    }

    public int loadedChunks() {
        return this.loadedChunks;
    }

    public int totalChunks() {
        int side = 2 * SPAWN_CHUNK_RADIUS + 1;
        return side * side;
    }

    /** Whether chunk (x, z), 0..2r from the corner, has loaded: chunks load nearest the centre first. */
    public boolean isChunkLoaded(int x, int z) {
        int r = SPAWN_CHUNK_RADIUS, side = 2 * r + 1;
        int dx = x - r, dz = z - r, d = dx * dx + dz * dz;
        int before = 0; // chunks strictly nearer than this one, plus equal ones earlier in scan order
        for (int i = 0; i < side; i++) {
            for (int j = 0; j < side; j++) {
                int e = (i - r) * (i - r) + (j - r) * (j - r);
                if (e < d || e == d && i * side + j < x * side + z) before++;
            }
        }
        return before < this.loadedChunks;
    }

    /** Whether chunk (x, z) is FULL: the chunks within 2 of it (in the area) have loaded; vanilla also needs its neighbours generated first. */
    public boolean isChunkFull(int x, int z) {
        int side = 2 * SPAWN_CHUNK_RADIUS + 1;
        for (int i = Math.max(0, x - 2); i <= Math.min(side - 1, x + 2); i++) {
            for (int j = Math.max(0, z - 2); j <= Math.min(side - 1, z + 2); j++) {
                if (!isChunkLoaded(i, j)) return false;
            }
        }
        return true;
    }

    public boolean isReady() {
        return this.loadedChunks >= totalChunks();
    }

    public boolean method_3806() { // isRunning
        return this.running;
    }

    /** Stops the server; the world is saved. */
    public void method_3747(boolean waitForShutdown) { // halt
        this.running = false;
        saveWorld();
    }

    protected abstract void saveWorld();
}
