/*
 * End-to-end tests that drive a real game process through the Play screen's world and server tabs
 * and the Create World screens. Each test writes fixture files into a temporary game directory:
 * saves, servers.dat, a datapacks folder or panorama images. It passes a script of input lines
 * (ticks, keys, clicks, drags, typed text and "dump" requests) to Game.play, then cuts the output
 * into dumps. The asserts check widget, sprite and text lines at exact pixel positions, and the
 * files the game writes back. playInSteps launches the process itself, so a callback can change
 * the game directory once the first part of the script has produced its dumps.
 */
package elvifen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A7-A11: the Play screen's Worlds and Servers tabs, the server form, Create World and its sub-screens. */
class PlayTest {
    /**
     * Shared prefix for every script: two ticks, key 257 (Enter in GLFW codes) to get past the
     * intro, then 30 ticks for the title screen to settle.
     */
    private static final String[] MENU = {"tick 2", "key 257", "tick 30"};
    /**
     * Clicks and releases the title-screen button at (300, 160); the asserts then find the world
     * selection screen, and every later click assumes its layout.
     */
    private static final String[] WORLDS = {"click 300 160", "release 300 160", "tick 10"};

    @Test
    void a7_worldsTabListsGridSearchesSelectsJoinsAndRefreshes(@TempDir Path gameDir) throws Exception {
        // LastPlayed decides the list order: Alpha (2000) is newer than Beta (1000), so Alpha sits
        // in the first row at y 93 and Beta in the next at y 137.
        world(gameDir, "Alpha", 2000, "0");
        world(gameDir, "Beta", 1000, "1");
        // Only Beta gets a panorama, so selecting Beta is the one action that can load a cube map.
        Path faces = gameDir.resolve("config/elvifen/panoramas/Beta/screenshots");
        Files.createDirectories(faces);
        for (int i = 0; i < 6; i++) {
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB), "png", faces.resolve("panorama_" + i + ".png").toFile());
        }
        // New World, then Cancel: a world made meanwhile shows in the list on return.
        List<String> out = playInSteps(gameDir, () -> world(gameDir, "Gamma", 3000, "0"),
            lines(MENU, WORLDS, "dump", "click 640 60", "release 640 60", "tick 5", "dump"),
            lines("click 790 450", "release 790 450", "tick 5", "dump"));
        // The first dump is the list as first shown; the second is the screen opened from (640,
        // 60); the third is taken after Cancel at (790, 450).
        String list = dumps(out).get(0);
        assertTrue(list.contains("widget net.minecraft.client.gui.screens.worldselection.CustomWorldSelectionList"), list);
        assertTrue(list.indexOf("text \"Alpha\" 195 93") > 0 && list.contains("text \"Beta\" 195 137"), list);
        assertTrue(dumps(out).get(1).startsWith("screen net.minecraft.class_525"), dumps(out).get(1));
        // Gamma was written by the callback while the New World screen was open; its LastPlayed of
        // 3000 is the highest, so on return it takes the top row at y 93.
        String back = dumps(out).get(2);
        assertTrue(back.startsWith("screen elvifen.screen.CustomSelectWorldScreen") && back.contains("text \"Gamma\" 195 93"), back);

        // Grid view, search, select (locks Beta's panorama, even with the mouse away), Enter joins.
        Game game = Game.play(gameDir, lines(MENU, WORLDS, "click 570 60", "release 570 60", "tick 3", "dump",
            "click 300 60", "release 300 60", "type bet", "tick 2", "dump",
            "click 200 110", "release 200 110", "drag 20 470 0 0", "tick 30", "dump", "key 257", "tick 60", "dump",
            "key 256", "tick 5", "click 427 335", "release 427 335", "tick 40", "dump"));
        // Dumps in order: grid view, search for "bet", Beta selected, after Enter, and after
        // leaving the world again.
        List<String> d = dumps(game.output());
        // The grid list spans the full 854 px width from y 86 down to the bottom edge (86 + 394 =
        // 480).
        assertTrue(d.get(0).contains("GridWorldSelectionList 0 86 854 394"), d.get(0));
        // In the grid the worlds run across a row: Gamma at x 195, then Alpha one column (180 px)
        // to the right at x 375.
        assertTrue(d.get(0).contains("text \"Gamma\" 195 93") && d.get(0).contains("text \"Alpha\" 375 93"), d.get(0));
        // Typing "bet" keeps Beta and moves it to the first cell; Alpha is filtered out.
        assertTrue(d.get(1).contains("text \"Beta\" 195 93") && !d.get(1).contains("\"Alpha\""), d.get(1));
        assertTrue(d.get(2).contains("fill \"\" 157 89 178 46 ffffffff"), d.get(2)); // selection outline
        assertTrue(d.get(2).contains("DiskCubeMapTexture 8x48"), d.get(2)); // Beta's six 8 px faces stitched
        // "screen none" means no screen is open, so Enter has loaded the selected world.
        assertTrue(d.get(3).startsWith("screen none"), d.get(3));
        assertTrue(d.get(4).contains("text \"Beta - "), d.get(4)); // Save and Quit: the world left is offered
    }

    @Test
    void a8_serversTabAddsEditsDeletesJoinsAndShowsLanGames(@TempDir Path gameDir) throws Exception {
        // Each servers.dat line holds tab-separated fields: a leading 0, the name, the address and
        // a trailing empty field. Two servers are listed here.
        Files.writeString(gameDir.resolve("servers.dat"), "0\tHypixel\tmc.hypixel.net\t\n0\tLocal Test\tlocalhost:25565\t\n");
        // After opening multiplayer, the script searches "hyp" and clears it with three
        // backspaces. It opens the add form and cancels, then adds a server with only an address
        // typed and appends " Two" to the second server's name. It presses the button at (668,
        // 111), announces a LAN game and resizes the window there and back to force a re-layout.
        // Finally it double-clicks the top entry.
        Game game = Game.play(gameDir, lines(MENU, "multiplayer", "tick 3", "dump",
            "click 300 60", "release 300 60", "type hyp", "tick 2", "dump", "key 259", "key 259", "key 259",
            "click 640 60", "release 640 60", "tick 3", "dump", "click 480 230", "release 480 230", "tick 3", "dump",
            "click 640 60", "release 640 60", "tick 3", "click 400 180", "release 400 180", "type play.example.net",
            "click 370 230", "release 370 230", "tick 3",
            "click 620 173", "release 620 173", "tick 3", "click 520 130", "release 520 130", "type  Two",
            "click 370 230", "release 370 230", "tick 3", "click 668 111", "release 668 111", "tick 3",
            "lan LAN Party 192.168.1.5:51234", "tick 5", "resize 1280 720", "resize 854 480", "tick 2", "dump",
            "click 300 110", "release 300 110", "click 300 110", "release 300 110", "tick 3", "dump"));
        List<String> d = dumps(game.output());
        assertTrue(d.get(0).startsWith("screen elvifen.screen.CustomSelectWorldScreen"), d.get(0)); // from class_500
        assertTrue(d.get(0).contains("text \"Servers\" 611 8 42 9 ffffffff") && d.get(0).contains("\"Local Test\""), d.get(0));
        // Typing "hyp" filters the list down to the first server.
        assertTrue(d.get(1).contains("\"Hypixel\"") && !d.get(1).contains("\"Local Test\""), d.get(1));
        assertTrue(d.get(2).startsWith("screen elvifen.screen.DirectConnectOrAddScreen"), d.get(2));
        assertTrue(d.get(3).contains("\"Local Test\"") && !d.get(3).contains("Minecraft Server"), d.get(3)); // Cancel
        String after = d.get(4);
        // The button at (668, 111) removed the first server, so its name appears nowhere in the
        // refreshed list.
        assertFalse(after.contains("Hypixel"), after);
        // The rows are 58 px apart (96, 154); the edited name kept its position and the added
        // server got the default name "Minecraft Server".
        assertTrue(after.contains("text \"Local Test Two\" 216 96") && after.contains("text \"Minecraft Server\" 216 154"), after);
        // A LAN game is listed as "name - address" below the saved servers, and it is still there
        // after the resize.
        assertTrue(after.contains("text \"LAN Party - 192.168.1.5:51234\" 216 226"), after);
        // The double-click on the top row, now the renamed server, opens a screen that shows that
        // server's address.
        assertTrue(d.get(5).startsWith("screen net.minecraft.class_412") && d.get(5).contains("\"localhost:25565\""), d.get(5));
        // servers.dat is rewritten in list order: the deleted server is gone, the renamed one
        // comes first and the added one is appended.
        assertEquals(List.of("0\tLocal Test Two\tlocalhost:25565\t", "0\tMinecraft Server\tplay.example.net\t"),
            Files.readAllLines(gameDir.resolve("servers.dat")));
    }

    @Test
    void a9_connectRemembersTheAddressForTheMainMenu(@TempDir Path gameDir) throws Exception {
        Files.writeString(gameDir.resolve("servers.dat"), "0\tHypixel\tmc.hypixel.net\t\n");
        // Opens the server list via (300, 200), double-clicks the only entry, presses (400, 260),
        // then (790, 450), and waits 30 ticks for the main menu.
        Game game = Game.play(gameDir, lines(MENU, "click 300 200", "release 300 200", "tick 10",
            "click 300 110", "release 300 110", "click 300 110", "release 300 110", "tick 3",
            "click 400 260", "release 400 260", "tick 3", "click 790 450", "release 790 450", "tick 30", "dump"));
        // The address of the server that was joined is stored in the mod's config as
        // lastServerAddress.
        assertTrue(Files.readString(gameDir.resolve("config/elvifen.json")).contains("\"lastServerAddress\": \"mc.hypixel.net\""));
        String menu = game.lastDump();
        assertTrue(menu.startsWith("screen elvifen.screen.CustomTitleScreen"), menu);
        assertTrue(menu.contains("widget net.minecraft.class_4185 431 185 204 34 \"\" true"), menu);
        assertTrue(menu.contains("text \"Hypixel (mc.hypixel.net)\""), menu);
    }

    @Test
    void a10_createWorldTabsCardsSwitchesAndCreate(@TempDir Path gameDir) throws Exception {
        Game game = Game.play(gameDir, lines(MENU, WORLDS, "click 640 60", "release 640 60", "tick 10",
            "click 400 65", "release 400 65", "key 259", "key 259", "key 259", "key 259", "key 259", "type Base",
            "click 420 120", "release 420 120", "click 350 220", "release 350 220", "tick 2", "dump",
            "click 320 12", "release 320 12", "tick 3", "click 400 65", "release 400 65", "type 12345",
            "click 340 150", "release 340 150", "click 688 345", "release 688 345", "tick 2", "dump",
            "click 520 12", "release 520 12", "tick 3", "click 618 62", "release 618 62", "tick 2", "dump",
            "click 720 12", "release 720 12", "tick 3", "dump", "click 689 449", "release 689 449", "tick 60", "dump"));
        // Dumps in order: General, World, Game Rules and Advanced tabs, then the loaded world.
        List<String> d = dumps(game.output());
        String general = d.get(0);
        for (String tab : List.of("General", "World", "Game Rules", "Advanced")) {
            assertTrue(general.contains("text \"" + tab + "\""), general);
        }
        assertTrue(general.contains("widget net.minecraft.class_4185 642 434 94 30 \"Create New World\" true"), general);
        assertTrue(general.contains("widget net.minecraft.class_4185 744 434 94 30 \"gui.cancel\" true"), general);
        // The selected game-mode and difficulty cards use the "_selected" images, which shows that
        // the clicks at (420, 120) and (350, 220) landed.
        assertTrue(general.contains("creative_selected.png\" 338 104 176 37") && general.contains("easy_selected.png"), general);
        assertTrue(general.contains("text \"New Base\" 156 61"), general);
        String world = d.get(1);
        assertTrue(world.contains("world_superflat_selected.png\" 282 104 120 107") && world.contains("\"Customize\" true"), world);
        // The switch at (688, 345) is drawn with the "on" image at 675 336 after the click.
        assertTrue(world.contains("switch/on.png\" 675 336 27 18"), world); // bonus chest
        String rules = d.get(2);
        // The game rules screen is embedded in the tab area, below the 24 px tab bar: 24 + 456 =
        // 480.
        assertTrue(rules.contains("EmbeddedScreenWidget 0 24 854 456"), rules);
        // The switch image sits on a button whose own sprite is drawn with colour 00ffffff, whose
        // alpha is zero, so only the switch shows.
        assertTrue(rules.contains("switch/on.png\" 605 53 27 18") // on the invisible button
            && rules.matches("(?s).*sprite \"minecraft:widget/button\\w*\" 605 5\\d 27 18 00ffffff.*"), rules);
        assertFalse(rules.contains("\"Done\"") || rules.contains("Edit Game Rules"), rules); // no stray Done, no title
        assertTrue(rules.contains("text \"keepInventory\" 204 57"), rules); // rows of the 450 px list
        assertTrue(d.get(3).contains("\"Data Packs\" true") && d.get(3).contains("\"Experiments\" true"), d.get(3));
        assertTrue(d.get(4).startsWith("screen none"), d.get(4));
        // The created world's level.dat is read back as Properties from the "New Base" save
        // folder.
        Properties level = level(gameDir, "New Base");
        assertEquals("New Base", level.getProperty("LevelName"));
        // Checks the values chosen in the tabs: the two cards, seed 12345, the flat generator, the
        // bonus chest and the game rule toggled at (618, 62).
        assertEquals(List.of("1", "1", "12345", "flat", "true", "true"), Stream.of("GameType", "Difficulty", "seed",
            "generator", "bonusChest", "gamerule.keepInventory").map(level::getProperty).toList());
    }

    @Test
    void a11_experimentsAndPackScreensFooterButtonsAndListsWithoutFooterGap(@TempDir Path gameDir) throws Exception {
        Files.createDirectories(gameDir.resolve("datapacks/extra"));
        // From the Advanced tab, (400, 100) opens the first sub-screen and (400, 72) toggles a
        // row; Done at (780, 450) returns. (400, 70) opens the pack screen; Done again; then
        // Create.
        Game game = Game.play(gameDir, lines(MENU, WORLDS, "click 640 60", "release 640 60", "tick 10",
            "click 720 12", "release 720 12", "tick 3", "click 400 100", "release 400 100", "tick 3",
            "click 400 72", "release 400 72", "tick 2", "dump", "click 780 450", "release 780 450", "tick 3",
            "click 400 70", "release 400 70", "tick 3", "dump", "click 780 450", "release 780 450", "tick 3",
            "click 689 449", "release 689 449", "tick 60"));
        List<String> d = dumps(game.output());
        String experiments = d.get(0);
        assertTrue(experiments.startsWith("screen net.minecraft.class_8134"), experiments);
        assertTrue(experiments.contains("widget net.minecraft.class_4185 744 434 94 30 \"Done\" true"), experiments);
        // The experiments scroll area runs from y 63 to the window's bottom edge: 63 + 417 = 480.
        assertTrue(experiments.contains("ScrollArea 325 63 204 417"), experiments); // down to the bottom edge
        String packs = d.get(1);
        assertTrue(packs.contains("widget net.minecraft.class_4185 16 434 188 30 \"Open Pack Folder\" true"), packs);
        assertTrue(packs.contains("widget net.minecraft.class_4185 744 434 94 30 \"Done\" true"), packs);
        // The pack list ends at 33 + 401 = 434, the same y where the footer buttons start, so
        // there is no gap above the footer.
        assertTrue(packs.contains("ScrollArea 325 33 204 401") && packs.contains("\"[ ] file/extra\""), packs);
        // The toggle made on the experiments screen ends up in the new world's level.dat.
        assertEquals("minecart_improvements", level(gameDir, "New World").getProperty("experiments"));
    }

    /**
     * Writes a minimal level.dat as key=value lines. The IOException is rethrown unchecked so that
     * this method can be called from the Runnable passed to playInSteps.
     */
    private static void world(Path gameDir, String name, long lastPlayed, String gameType) {
        try {
            Path dir = Files.createDirectories(gameDir.resolve("saves").resolve(name));
            Files.writeString(dir.resolve("level.dat"), "LevelName=" + name + "\nGameType=" + gameType + "\nLastPlayed=" + lastPlayed + "\n");
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * The level.dat files used here are key=value text, so Properties.load can read them; the
     * reader is closed before the properties are returned.
     */
    private static Properties level(Path gameDir, String folder) throws IOException {
        Properties p = new Properties();
        try (var reader = Files.newBufferedReader(gameDir.resolve("saves").resolve(folder).resolve("level.dat"))) {
            p.load(reader);
        }
        return p;
    }

    /**
     * Flattens String and String[] arguments into one script in order, so the shared prefixes can
     * be mixed with single lines; any other type fails the cast.
     */
    private static String[] lines(Object... parts) {
        List<String> all = new ArrayList<>();
        for (Object part : parts) {
            if (part instanceof String[] many) all.addAll(List.of(many));
            else all.add((String) part);
        }
        return all.toArray(String[]::new);
    }

    private static List<String> dumps(String output) {
        // Splits the raw output on line breaks and delegates to the list version.
        return dumps(output.lines().toList());
    }

    /** Each dump, from its {@code screen} line to its {@code end}. */
    private static List<String> dumps(List<String> lines) {
        // A "screen " line always starts a new buffer, dropping any dump that had not ended. Lines
        // outside a dump are skipped. The "end" line itself is not kept, and a dump with no "end"
        // before the output stops is lost.
        List<String> dumps = new ArrayList<>();
        StringBuilder current = null;
        for (String line : lines) {
            if (line.startsWith("screen ")) current = new StringBuilder();
            if (current == null) continue;
            if (line.equals("end")) {
                dumps.add(current.toString());
                current = null;
            } else {
                current.append(line).append('\n');
            }
        }
        return dumps;
    }

    /** Like Game.play, but runs {@code between} once the game has printed the first part's last dump. */
    private static List<String> playInSteps(Path gameDir, Runnable between, String[] first, String[] rest)
            throws IOException, InterruptedException {
        // Starts a child JVM from the running Java home with the same class path and the agent
        // named by the elvifen.agent property. Stderr is merged into stdout so that readLine sees
        // every line.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-javaagent:" + System.getProperty("elvifen.agent"), "-cp", System.getProperty("java.class.path"),
            "net.minecraft.client.main.Main", "--gameDir", gameDir.toString()).redirectErrorStream(true).start();
        Writer in = new java.io.OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
        // Only the first part is sent and flushed; stdin stays open so the game can wait for more
        // input.
        in.write(String.join("\n", first) + "\n");
        in.flush();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        List<String> lines = new ArrayList<>();
        // Counts the "dump" commands in the first part, then reads output until as many "end"
        // lines have arrived or the stream closes.
        long dumps = Stream.of(first).filter("dump"::equals).count();
        for (String line; dumps > 0 && (line = out.readLine()) != null; ) {
            lines.add(line);
            if (line.equals("end")) dumps--;
        }
        // Runs the callback only after those dumps have been read, so its file changes happen
        // after the game reached that point of the script.
        between.run();
        in.write(String.join("\n", rest) + "\n");
        // Closing stdin after the second part marks the end of input for the game.
        in.close();
        // Collects the remaining output until the process closes the stream.
        out.lines().forEach(lines::add);
        // Waits at most 120 seconds for the process to exit.
        process.waitFor(120, TimeUnit.SECONDS);
        return lines;
    }
}
