// Stand-in for Minecraft's LevelStorageSource (class_32), so ElviFen runs without the game.
package net.minecraft;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

// saves/<folder>/ in the game dir, one world a folder; the world's data is saves/<folder>/level.dat as
// key=value lines (LevelName, GameType 0-3, hardcore, Difficulty 0-3, allowCommands, seed, generator,
// generateStructures, bonusChest, LastPlayed, gamerule.<id>).
public class class_32 {
    private final Path baseDir; // baseDir (saves)

    public class_32(Path baseDir) {
        this.baseDir = baseDir;
    }

    public Path baseDir() {
        return this.baseDir;
    }

    // findLevelCandidates
    public class_7410 method_235() {
        List<Path> dirs = new ArrayList<>();
        if (Files.isDirectory(this.baseDir)) {
            try (Stream<Path> stream = Files.list(this.baseDir)) {
                stream.filter(Files::isDirectory).sorted().forEach(dirs::add);
            } catch (IOException e) {
                System.err.println("Failed to list saves: " + e);
            }
        }
        return new class_7410(dirs);
    }

    // loadLevelSummaries: newest first, as the world list shows them
    public CompletableFuture<List<class_34>> method_43417(class_7410 candidates) {
        // The game loads these summaries on a background executor, but this stub reads them one
        // after another on the calling thread and returns a future that is already complete.
        List<class_34> summaries = new ArrayList<>();
        for (Path dir : candidates.levels) {
            summaries.add(summary(dir));
        }
        Collections.sort(summaries);
        return CompletableFuture.completedFuture(summaries);
    }

    public class_34 summary(Path dir) {
        Properties data = readLevelData(dir);
        String id = dir.getFileName().toString();
        long lastPlayed = Long.parseLong(data.getProperty("LastPlayed", "0"));
        if (lastPlayed == 0L) {
            lastPlayed = dir.toFile().lastModified();
        }
        return new class_34(id, data.getProperty("LevelName", id), lastPlayed,
                class_1934.values()[Integer.parseInt(data.getProperty("GameType", "0"))], Boolean.parseBoolean(data.getProperty("hardcore", "false")));
    }

    /**
     * The game keeps level.dat as compressed NBT, but this stub reads it as a Java properties text
     * file, and an unreadable file gives empty data instead of an error.
     */
    public static Properties readLevelData(Path dir) {
        Properties data = new Properties();
        Path file = dir.resolve("level.dat");
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                data.load(reader);
            } catch (IOException | IllegalArgumentException e) {
                System.err.println("Failed to read " + file + ": " + e);
            }
        }
        return data;
    }

    public static void writeLevelData(Path dir, Properties data) throws IOException {
        Files.createDirectories(dir);
        try (Writer writer = Files.newBufferedWriter(dir.resolve("level.dat"), StandardCharsets.UTF_8)) {
            data.store(writer, null);
        }
    }

    // A new world folder named after the world (FileUtil.findAvailableName), with its level.dat; returns the folder id
    public String createLevel(String levelName, Properties data) throws IOException {
        String base = levelName.replaceAll("[\\\\/:*?\"<>|.]", "_").trim();
        if (base.isEmpty()) {
            base = "World";
        }
        String id = base;
        for (int i = 1; Files.exists(this.baseDir.resolve(id)); i++) {
            id = base + " (" + i + ")";
        }
        data.setProperty("LevelName", levelName);
        data.setProperty("LastPlayed", Long.toString(System.currentTimeMillis()));
        writeLevelData(this.baseDir.resolve(id), data);
        return id;
    }

    // LevelCandidates
    public static class class_7410 {
        final List<Path> levels;

        class_7410(List<Path> levels) {
            this.levels = levels;
        }

        // isEmpty
        public boolean method_43421() {
            return this.levels.isEmpty();
        }
    }
}
