// Stand-in for Minecraft's IntegratedServer (class_1132), so ElviFen runs without the game.
package net.minecraft;

import java.nio.file.Path;
import java.util.Properties;
import net.minecraft.server.MinecraftServer;

public class class_1132 extends MinecraftServer { // IntegratedServer
    private final Path worldDirectory;
    private boolean published; // opened to LAN

    public class_1132(class_310 minecraft, Path worldDirectory, class_5219 worldData) {
        super(worldDirectory, worldData);
        this.worldDirectory = worldDirectory;
    }

    public boolean method_3860() { // isPublished
        return this.published;
    }

    public boolean method_3763(class_1934 gameMode, boolean cheats, int port) { // publishServer (open to LAN)
        this.published = true;
        return true;
    }

    /** Saving writes the level.dat values the world changes: last played time and difficulty. */
    @Override
    protected void saveWorld() {
        try {
            Properties p = class_32.readLevelData(this.worldDirectory);
            p.setProperty("LastPlayed", Long.toString(System.currentTimeMillis()));
            p.setProperty("Difficulty", Integer.toString(method_27728().method_207().ordinal()));
            class_32.writeLevelData(this.worldDirectory, p);
        } catch (java.io.IOException e) {
            System.err.println("Failed to save " + this.worldDirectory + ": " + e);
        }
    }
}
