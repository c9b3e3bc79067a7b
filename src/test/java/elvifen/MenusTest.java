/*
 * Runs the whole client through Game.play with scripted input lines such as tick, key, click, drag
 * and dump, then checks the text dumps the client prints. Each test first places fixtures in a
 * temporary game directory, such as saves, options.txt, config/elvifen.json or panorama PNGs.
 * dumps() splits the output into ordered dump texts, and regex helpers pull widget boxes, text
 * positions, colours, alphas, fov and pitch values out of them. Most scripts start with TO_MENU
 * via join, so the first dump is taken on the title screen. A helper that finds no match fails the
 * test with the whole dump as its message.
 */
package elvifen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Issue 4: intro, main menu, pause menu, world panorama, loading screen and pop-in, driven from the start command. */
class MenusTest {
    // Main menu at 854x480: Continue and last server on the right, the left column below them.
    private static final String CONTINUE = "530 164", LAST_SERVER = "530 202", WORLDS = "320 164", SERVERS = "320 202",
            SETTINGS = "320 240", ACCESSIBILITY = "320 278", QUIT = "320 316";
    // Pause menu.
    private static final String BACK_TO_GAME = "427 107", PAUSE_SETTINGS = "427 145", SAVE_AND_QUIT = "427 335";
    /**
     * Prefix put before a script by join so that the script starts from the main menu instead of
     * the intro.
     */
    private static final String[] TO_MENU = {"tick 2", "key 257", "tick 30"};

    @Test
    void a1_introPlaysItsFramesThenTheMainMenuFollows(@TempDir Path dir) throws Exception {
        // Three dumps, taken after 2, 32 and 82 ticks.
        List<String> d = dumps(Game.play(dir, "tick 2", "dump", "tick 30", "dump", "tick 50", "dump"));
        // frame 0 is 192x108: letter-boxed into the 854x480 window
        assertTrue(d.get(0).startsWith("screen elvifen.screen.IntroScreen"), d.get(0));
        // The frame is scaled by the smaller of 854/192 and 480/108, which is about 4.444, giving
        // 192 × 4.444 ≈ 853 by 480 at 0 0.
        assertTrue(d.get(0).contains("texture \"elvifen:intro_frame\" 0 0 853 480"), d.get(0));
        assertTrue(d.get(0).contains("to skip intro"), d.get(0));
        assertTrue(d.get(1).startsWith("screen elvifen.screen.IntroScreen") && d.get(1).contains("elvifen:intro_frame"), d.get(1));
        // 90 frames at 30 fps and the fade, then the main menu without a key
        assertTrue(d.get(2).startsWith("screen elvifen.screen.CustomTitleScreen"), d.get(2));
    }

    @Test
    void a2_mainMenuButtonsSlideInAndOpenWhatTheyName(@TempDir Path dir) throws Exception {
        // Dump order: 0 right after key 257, 1 after 40 more ticks, 2 and 3 after dragging left
        // and right, then 4 to 7 for Worlds, Servers, Settings and Accessibility. After Quit, the
        // final click and dump are never read.
        Game game = Game.play(dir, "tick 2", "key 257", "dump", "tick 40", "dump",
                "drag 100 300 0 0", "tick 2", "dump", "drag 800 300 0 0", "tick 2", "dump",
                "click " + WORLDS, "tick 3", "dump", "key 256", "tick 3",
                "click " + SERVERS, "tick 3", "dump", "key 256", "tick 3",
                "click " + SETTINGS, "tick 3", "dump", "key 256", "tick 3",
                "click " + ACCESSIBILITY, "tick 3", "dump", "key 256", "tick 3",
                "click " + QUIT, "tick 3", "click " + WORLDS, "tick 3", "dump");
        List<String> d = dumps(game);
        // Index 1 is y: Worlds starts more than 400 pixels lower and comes to rest at y 147.
        assertTrue(widget(d.get(0), "Worlds")[1] > widget(d.get(1), "Worlds")[1] + 400, d.get(0));
        assertEquals(147, widget(d.get(1), "Worlds")[1], d.get(1));
        assertFalse(d.get(1).contains("\"Mods\""), d.get(1));
        // Dragging at x 100 and then at x 800 has to turn the skin model to a rotationY below -10
        // and then above 10.
        assertTrue(rotationY(d.get(2)) < -10 && rotationY(d.get(3)) > 10, d.get(2) + d.get(3));
        assertTrue(d.get(4).startsWith("screen elvifen.screen.CustomSelectWorldScreen"), d.get(4));
        // Worlds and Servers open the same screen class; only the tab colours tell them apart,
        // with white ffffffff for the active tab and grey ffa0a0a0 for the other.
        assertEquals(List.of("ffffffff", "ffa0a0a0"), List.of(tab(d.get(4), "Worlds"), tab(d.get(4), "Servers")));
        assertTrue(d.get(5).startsWith("screen elvifen.screen.CustomSelectWorldScreen"), d.get(5));
        assertEquals(List.of("ffa0a0a0", "ffffffff"), List.of(tab(d.get(5), "Worlds"), tab(d.get(5), "Servers")));
        assertTrue(d.get(6).startsWith("screen elvifen.screen.CustomSettingsScreen"), d.get(6));
        assertEquals("ffffffff", tab(d.get(6), "General"));
        assertTrue(d.get(7).startsWith("screen elvifen.screen.CustomSettingsScreen"), d.get(7));
        assertEquals(List.of("ffa0a0a0", "ffffffff"), List.of(tab(d.get(7), "General"), tab(d.get(7), "Accessibility")));
        assertEquals(8, d.size(), "Quit Game stops the client: no input is read after it");
        assertEquals(0, game.exitCode());
    }

    @Test
    void a3_continueJoinsTheNewestWorldThenTheOneLeft(@TempDir Path dir) throws Exception {
        // Beta's LastPlayed of 2000 is newer than Alpha's 1000, so Continue must offer Beta.
        world(dir, "Alpha", "Alpha World", 1000);
        world(dir, "Beta", "Beta World", 2000);
        List<String> d = dumps(Game.play(dir, join("dump", "click " + CONTINUE, "dump", "tick 40", "dump",
                "gamemode creative", "key 256", "tick 2", "click " + SAVE_AND_QUIT, "tick 30", "dump")));
        assertTrue(d.get(0).contains("text \"Beta World - Survival Mode\""), d.get(0));
        assertTrue(d.get(1).startsWith("screen net.minecraft.class_3928"), d.get(1));
        // A dump starting with screen none followed by an fov line means the player is in the
        // world.
        assertTrue(d.get(2).startsWith("screen none\nfov "), d.get(2));
        // the world remembered on leaving, with the game mode it was left in
        assertTrue(d.get(3).startsWith("screen elvifen.screen.CustomTitleScreen"), d.get(3));
        assertTrue(d.get(3).contains("text \"Beta World - Creative Mode\""), d.get(3));
    }

    @Test
    void a4_lastServerFromOptionsIsOfferedAndConnected(@TempDir Path dir) throws Exception {
        // The server comes from options.txt only, because no elvifen.json exists yet.
        Files.writeString(dir.resolve("options.txt"), "lastServer:mc.example.org:25570\n");
        List<String> d = dumps(Game.play(dir, join("dump", "click " + LAST_SERVER, "tick 2", "dump")));
        assertTrue(d.get(0).contains("text \"Last Server (mc.example.org:25570)\""), d.get(0));
        assertTrue(d.get(1).startsWith("screen net.minecraft.class_412"), d.get(1));
        assertTrue(d.get(1).contains("text \"mc.example.org:25570\""), d.get(1));
        // Connecting copies the address into the mod's config file.
        assertTrue(Files.readString(dir.resolve("config/elvifen.json")).contains("\"lastServerAddress\": \"mc.example.org:25570\""));
        // a malformed elvifen.json: the defaults, so options.txt's server; the file is left as it was
        Path bad = Files.createDirectories(dir.resolve("bad/config")).getParent();
        // The JSON is cut off before its closing brace, so parsing it fails.
        Files.writeString(bad.resolve("config/elvifen.json"), "{\"lastServerAddress\": \"mc.example.org\",\n");
        Files.writeString(bad.resolve("options.txt"), "lastServer:mc.example.org:25570\n");
        d = dumps(Game.play(bad, join("dump", "click " + SETTINGS, "tick 3", "dump")));
        assertTrue(d.get(0).contains("text \"Last Server (mc.example.org:25570)\""), d.get(0));
        assertTrue(d.get(1).startsWith("screen elvifen.screen.CustomSettingsScreen"), d.get(1));
        // The broken file has to stay byte for byte as written, even after the settings screen was
        // opened.
        assertEquals("{\"lastServerAddress\": \"mc.example.org\",\n", Files.readString(bad.resolve("config/elvifen.json")));
    }

    @Test
    void a5_reportABugCopiesTheReportAndOpensTheLinkAndCreditsOpen(@TempDir Path dir) throws Exception {
        // The first dump checks the browser and clipboard lines written by the first click; the
        // second dump checks the screen opened by the second click.
        List<String> d = dumps(Game.play(dir, join("click 30 461", "tick 2", "dump", "click 700 474", "tick 2", "dump")));
        assertTrue(d.get(0).contains("\nbrowser \"https://bugs.example/clipboard\"\n"), d.get(0));
        Matcher clip = Pattern.compile("\nclipboard (\".*\")\n").matcher(d.get(0));
        assertTrue(clip.find(), d.get(0));
        // The clipboard line holds a JSON string literal whose content is itself JSON, so it is
        // parsed twice: once to unescape and once to get the object.
        JsonObject report = JsonParser.parseString(JsonParser.parseString(clip.group(1)).getAsString()).getAsJsonObject();
        assertEquals(1, report.get("schema_version").getAsInt());
        assertEquals("1.21.10", report.getAsJsonObject("minecraft").get("version").getAsString());
        assertEquals("elvifen", report.getAsJsonObject("mod").get("id").getAsString());
        assertTrue(report.getAsJsonArray("mods").toString().contains("\"id\":\"elvifen\""), report.toString());
        assertTrue(d.get(1).startsWith("screen net.minecraft.class_8219"), d.get(1));
    }

    @Test
    void a6_saveAndQuitCapturesThePanoramaWhichHoverAndJoiningUse(@TempDir Path dir) throws Exception {
        world(dir, "Beta", "Beta World", 2000);
        List<String> lines = new ArrayList<>(List.of(join("click " + CONTINUE, "tick 40", "key 256", "tick 2",
                "click " + SAVE_AND_QUIT, "tick 30", "drag 100 400 0 0", "tick 10", "dump",
                "drag " + CONTINUE + " 0 0", "tick 20", "dump", "click " + CONTINUE)));
        // Ninety rounds of xp 1 and dump record each frame while the view settles after joining,
        // giving the samples checked below.
        for (int i = 0; i < 90; i++) lines.addAll(List.of("xp 1", "dump"));
        // moved off the capture before the arrival check: the next capture shows again
        lines.addAll(List.of("key 256", "tick 2", "click " + SAVE_AND_QUIT, "tick 30", "click " + CONTINUE, "tick 40",
                "tp 300 70 300", "tick 100", "key 256", "tick 2", "click " + SAVE_AND_QUIT, "tick 30",
                "drag " + CONTINUE + " 0 0", "tick 20", "dump"));
        List<String> d = dumps(Game.play(dir, lines.toArray(String[]::new)));
        // The last dump comes from the second capture; 1024x6144 is six 1024-pixel faces stacked,
        // since 6 × 1024 = 6144.
        assertTrue(d.remove(d.size() - 1).contains("texture=elvifen.util.WorldPanoramaSwap$DiskCubeMapTexture 1024x6144"));
        // The faces are saved under the world's folder id, Beta, rather than under its display
        // name.
        for (int face = 0; face < 6; face++) {
            Path file = dir.resolve("config/elvifen/panoramas/Beta/screenshots/panorama_" + face + ".png");
            assertEquals(1024, ImageIO.read(file.toFile()).getWidth(), file.toString());
        }
        // Before hovering Continue the panorama uses class_11405; hovering swaps in the cube map
        // loaded from disk.
        assertTrue(d.get(0).contains("texture=net.minecraft.class_11405 "), d.get(0));
        assertTrue(d.get(1).contains("texture=elvifen.util.WorldPanoramaSwap$DiskCubeMapTexture 1024x6144"), d.get(1));
        // held on the loading screen while the view swings from pitch 10 toward the captured pitch 0
        assertTrue(d.stream().anyMatch(x -> x.startsWith("screen net.minecraft.class_3928\nfov ")
                && panoramaPitch(x) < 9f), "no swing on the held loading screen");
        // Skips forward to the first in-world dump; if there is none, the index runs past the list
        // and the test fails with an exception.
        int in = 2;
        while (!d.get(in).startsWith("screen none")) in++;
        String first = d.get(in), last = d.get(d.size() - 1);
        // The fov starts above 72 and has to settle at exactly 70 by the last dump.
        assertTrue(fov(first) > 72f && fov(last) == 70f, first + last);
        // Full-window black fill whose alpha lies between 0x10 and 0x4f on the first in-world
        // frame.
        assertTrue(Pattern.compile("\nfill \"\" 0 0 854 480 [1-4][0-9a-f]000000\n").matcher(first).find(), first);
        assertFalse(last.contains("fill \"\" 0 0 854 480"), last);
        assertTrue(alpha(first, "sprite \"minecraft:hud/hotbar\"") < 0xC0, first);
        // The level text's colour must have an alpha high digit from 0 to b in some in-world dump,
        // meaning below 0xc0.
        assertTrue(d.stream().anyMatch(x -> x.startsWith("screen none")
                && Pattern.compile("\ntext \"gui.experience.level\" 367 439 120 9 [0-b]").matcher(x).find()), "text fades in");
        assertEquals(0xFF, alpha(last, "sprite \"minecraft:hud/hotbar\""), last);
    }

    @Test
    void a12_escapeOpensThePauseMenuWithoutTheDebugOverlay(@TempDir Path dir) throws Exception {
        world(dir, "Alpha", "Alpha World", 1000);
        // Dumps: 0 in world after key 292, 1 on the pause menu, 2 back in the game, 3 in settings
        // from the pause menu, 4 on the title screen after saving.
        List<String> d = dumps(Game.play(dir, join("click " + CONTINUE, "tick 40", "key 292", "tick 2", "dump",
                "key 256", "tick 2", "dump", "click " + BACK_TO_GAME, "tick 2", "dump",
                "key 256", "tick 2", "click " + PAUSE_SETTINGS, "tick 3", "dump", "key 256", "tick 3",
                "click " + SAVE_AND_QUIT, "tick 5", "dump")));
        assertTrue(d.get(0).startsWith("screen none") && d.get(0).contains("text \"Minecraft 1.21.10\" 2 2 "), d.get(0));
        assertTrue(d.get(1).startsWith("screen elvifen.screen.CustomPauseScreen"), d.get(1));
        assertTrue(d.get(1).contains("\"Save and Quit to Title\" true"), d.get(1));
        assertFalse(d.get(1).contains("text \"Minecraft 1.21.10\""), d.get(1));
        assertTrue(d.get(2).startsWith("screen none"), d.get(2));
        assertTrue(d.get(3).startsWith("screen elvifen.screen.CustomSettingsScreen"), d.get(3));
        assertTrue(d.get(4).startsWith("screen elvifen.screen.CustomTitleScreen\n"), d.get(4));
    }

    @Test
    void a13_loadingScreenMasksUnloadedChunksCountsThemAndHoldsForThePanorama(@TempDir Path dir) throws Exception {
        world(dir, "Alpha", "Alpha World", 1000);
        Path faces = dir.resolve("config/elvifen/panoramas/Alpha/screenshots");
        // Six blank 16x16 faces give the Alpha world a stored panorama, so the loading screen has
        // one to hold for.
        Files.createDirectories(faces);
        for (int face = 0; face < 6; face++) {
            ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "png", faces.resolve("panorama_" + face + ".png").toFile());
        }
        List<String> lines = new ArrayList<>(List.of(join("click " + CONTINUE)));
        lines.addAll(Collections.nCopies(50, "dump"));
        List<String> d = dumps(Game.play(dir, lines.toArray(String[]::new)));
        // Groups: loaded count, total count, and the y of the text.
        Pattern count = Pattern.compile("\ntext \"Loading (\\d+)/(\\d+) Chunks\" 12 (\\d+) ");
        // 427 by 240 is half of 854 by half of 480, so this matches a quarter-window black mask
        // whose alpha is at least 0x10.
        Pattern quarter = Pattern.compile("\nfill \"\" \\d+ \\d+ 427 240 ([1-9a-f][0-9a-f])000000\n");
        List<Integer> loaded = new ArrayList<>();
        boolean masked = false, bottomLeft = false, held = false;
        for (String x : d) {
            if (!x.startsWith("screen net.minecraft.class_3928")) continue;
            masked |= quarter.matcher(x).find();
            held |= x.contains("\nfov ");
            Matcher m = count.matcher(x);
            if (m.find()) {
                loaded.add(Integer.parseInt(m.group(1)));
                // The loaded count can never exceed the total.
                assertTrue(Integer.parseInt(m.group(2)) >= Integer.parseInt(m.group(1)), x);
                // bottomLeft is set if any reading has the text at y 459.
                bottomLeft |= m.group(3).equals("459");
            }
        }
        assertTrue(masked, "no mask over the unloaded chunks");
        // More than three readings are needed, and the last has to be higher than the first.
        assertTrue(bottomLeft && loaded.size() > 3 && loaded.get(loaded.size() - 1) > loaded.get(0), loaded.toString());
        // Counts may stay the same between dumps but can never go down.
        for (int i = 1; i < loaded.size(); i++) assertTrue(loaded.get(i) >= loaded.get(i - 1), loaded.toString());
        assertTrue(held, "the loading screen did not stay open once the level was there");
        // By the last of the 50 dumps the player has to be in the world.
        assertTrue(d.get(d.size() - 1).startsWith("screen none"), d.get(d.size() - 1));
    }

    @Test
    void a14_aNewScreenSlidesUpAndFadesIn(@TempDir Path dir) throws Exception {
        // the second opening: the first one loads the screen's classes, which can outlast the 100 ms pop-in
        List<String> d = dumps(Game.play(dir, join("tick 10", "click " + SETTINGS, "tick 5", "key 256", "tick 5",
                "click " + SETTINGS, "dump", "tick 5", "dump")));
        assertTrue(d.get(0).startsWith("screen elvifen.screen.CustomSettingsScreen"), d.get(0));
        // Without a multiline flag, $ matches only at the end of the text, so the fill with alpha
        // 0x10 to 0x5f has to be the dump's last line.
        assertTrue(Pattern.compile("\nfill \"\" 0 0 854 480 [1-5][0-9a-f]000000$").matcher(d.get(0)).find(), d.get(0));
        // (?s) lets .* span newlines; five ticks later, the dump must no longer end with any
        // full-window black fill.
        assertFalse(d.get(1).matches("(?s).*\nfill \"\" 0 0 854 480 [0-9a-f]{2}000000$"), d.get(1));
        // A larger y in the first dump means Apply has moved up by the second.
        assertTrue(textY(d.get(0), "Apply") > textY(d.get(1), "Apply"), d.get(0) + d.get(1));
    }

    // ---- helpers ----

    private static String[] join(String... lines) {
        // TO_MENU goes first, followed by the test's own lines in order.
        List<String> all = new ArrayList<>(List.of(TO_MENU));
        all.addAll(List.of(lines));
        return all.toArray(String[]::new);
    }

    /** Every dump of the run, from its screen line to the line before its end. */
    private static List<String> dumps(Game game) {
        List<String> dumps = new ArrayList<>();
        String out = game.output();
        // Each search starts one character past the previous match. Each dump runs up to the next
        // end line, which is dropped along with the newline before it.
        for (int i = out.indexOf("\nscreen "); i >= 0; i = out.indexOf("\nscreen ", i + 1)) {
            dumps.add(out.substring(i + 1, out.indexOf("\nend", i)));
        }
        return dumps;
    }

    private static void world(Path gameDir, String id, String name, long lastPlayed) throws Exception {
        Path dir = Files.createDirectories(gameDir.resolve("saves").resolve(id));
        // level.dat is written as plain key=value lines holding only a name and a LastPlayed
        // value.
        Files.writeString(dir.resolve("level.dat"), "LevelName=" + name + "\nLastPlayed=" + lastPlayed + "\n");
    }

    /** x, y, width, height of the widget with this message. */
    private static int[] widget(String dump, String message) {
        // x and y can be negative because widgets can be drawn partly off screen while they slide.
        Matcher m = Pattern.compile("\nwidget \\S+ (-?\\d+) (-?\\d+) (\\d+) (\\d+) \"" + Pattern.quote(message) + "\"").matcher(dump);
        assertTrue(m.find(), message + " in " + dump);
        return new int[] {Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4))};
    }

    /** Colour of a tab title on the tab bar (y 8). */
    private static String tab(String dump, String title) {
        // Matches only text drawn at y 8 with a colour, so the same title appearing elsewhere is
        // not picked up.
        Matcher m = Pattern.compile("\ntext \"" + Pattern.quote(title) + "\" \\d+ 8 \\d+ \\d+ ([0-9a-f]{8})").matcher(dump);
        assertTrue(m.find(), title + " in " + dump);
        return m.group(1);
    }

    private static int textY(String dump, String text) {
        Matcher m = Pattern.compile("\ntext \"" + Pattern.quote(text) + "\" -?\\d+ (-?\\d+) ").matcher(dump);
        assertTrue(m.find(), text + " in " + dump);
        return Integer.parseInt(m.group(1));
    }

    private static float rotationY(String dump) {
        Matcher m = Pattern.compile("\nskin \"rotationX=\\S+ rotationY=(\\S+)\"").matcher(dump);
        assertTrue(m.find(), dump);
        return Float.parseFloat(m.group(1));
    }

    private static float panoramaPitch(String dump) {
        Matcher m = Pattern.compile("\npanorama \"\\S+ pitch=(\\S+) ").matcher(dump);
        // Returns NaN instead of failing, so callers can test dumps that have no panorama line.
        return m.find() ? Float.parseFloat(m.group(1)) : Float.NaN;
    }

    private static float fov(String dump) {
        Matcher m = Pattern.compile("\nfov (\\S+)").matcher(dump);
        assertTrue(m.find(), dump);
        return Float.parseFloat(m.group(1));
    }

    /** Alpha of the first draw whose line starts with the prefix. */
    private static int alpha(String dump, String prefix) {
        // The greedy .* picks the last 8-digit colour that ends the line, and its first two digits
        // are the alpha; for example c0ffffff gives 0xc0, which is 192.
        Matcher m = Pattern.compile("\n" + Pattern.quote(prefix) + " .* ([0-9a-f]{2})[0-9a-f]{6}(\n|$)").matcher(dump);
        // assertNotNull fails with a readable message before group(1) could throw because there
        // was no match.
        assertNotNull(m.find() ? m.group(1) : null, prefix + " in " + dump);
        return Integer.parseInt(m.group(1), 16);
    }
}
