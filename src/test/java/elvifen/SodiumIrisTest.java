/*
 * Each test here scripts input as plain command strings (ticks, keys, clicks, releases, drags and
 * "dump"), hands the whole list to Game.play, and then checks the text of the dumps in the order
 * they were taken. The shared arrays SETTINGS, VIDEO_TAB and VSYNC are spliced into longer scripts
 * by lines(), and dumps() cuts the run's output into one string per "dump". Positions asserted in
 * the dumps, such as the VSync switch at 623 169, are the same ones the scripts click near.
 */
package elvifen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfSystemProperty;
import org.junit.jupiter.api.io.TempDir;

/** With the Sodium and Iris stand-ins on the class path (the pom's second Surefire run): Video and Shader Packs tabs. */
@EnabledIfSystemProperty(named = "elvifen.mods", matches = ".*sodium.*iris.*")
class SodiumIrisTest {
    /** From the start to the settings screen (the main menu's Settings button). */
    private static final String[] SETTINGS = {"tick 2", "key 257", "tick 30", "click 300 240", "release 300 240", "tick 20"};
    /**
     * Like every click step here, this is paired with a release at the same point and then
     * followed by ticks before the next step.
     */
    private static final String[] VIDEO_TAB = {"click 125 12", "release 125 12", "tick 10"};
    /**
     * Clicks a point inside the VSync switch, whose sprite the dumps report at 623 169.
     */
    private static final String[] VSYNC = {"click 636 178", "release 636 178", "tick 5"};

    @Test
    void b5_videoTabIsSodiumStagedAndAppliedIntoSodium(@TempDir Path dir) throws Exception {
        // This script produces five dumps, in order: the fresh Video tab, the tab after VSync is
        // toggled, the tab after Back and Discard reopen it, the tab after three edits, and the
        // tab after Apply.
        Game game = Game.play(dir, lines(SETTINGS, VIDEO_TAB, "dump", VSYNC, "dump",
            // Back, Discard, and the settings again
            "click 790 449", "release 790 449", "tick 10", "click 347 186", "release 347 186", "tick 30",
            SETTINGS, VIDEO_TAB, "dump",
            // VSync off, Leaves Quality Fancy (dropdown), Max Framerate dragged to 200, then Apply
            VSYNC, "click 550 286", "release 550 286", "tick 10", "click 500 315", "release 500 315", "tick 5",
            "click 494 142", "drag 600 142 106 0", "release 600 142", "tick 10", "dump",
            "click 689 449", "release 689 449", "tick 5", "dump"));
        List<String> dumps = dumps(game);
        String sodium = dumps.get(0);
        // Nothing has changed yet, so VSync is still on and Apply reads false.
        has(sodium, "text \"Sodium\"", "text \"- General\"", "text \"- Quality\"", "text \"Details\"",
            "text \"Auto\" 455 101", "text \"Max Framerate\"", "text \"60 FPS\"", "sprite \"minecraft:widget/slider\" 449 132",
            "text \"VSync\"", "switch/on.png\" 623 169", "text \"Leaves Quality\"", "text \"Default\" 455 281",
            "text \"Entity Shadows\"", "\"Apply\" false");
        // A single toggle flips the switch sprite and turns Apply to true.
        has(dumps.get(1), "switch/off.png\" 623 169", "\"Apply\" true");
        // Discarded: Sodium kept its value
        has(dumps.get(2), "screen elvifen.screen.CustomSettingsScreen", "switch/on.png\" 623 169", "\"Apply\" false");
        // All three edits show on screen before Apply is pressed.
        has(dumps.get(3), "switch/off.png\" 623 169", "text \"Fancy\" 455 281", "text \"200 FPS\"", "\"Apply\" true");
        // After Apply, the edited values stay on screen and Apply goes back to false.
        has(dumps.get(4), "switch/off.png\" 623 169", "text \"Fancy\" 455 281", "text \"200 FPS\"", "\"Apply\" false");
        // The comparison is an exact string, so key order matters, and every value is written as a
        // quoted string, including "200" and "false".
        assertEquals("{\"sodium:general.gui_scale\":\"0\",\"sodium:general.framerate_limit\":\"200\","
            + "\"sodium:general.vsync\":\"false\",\"sodium:quality.leaves_quality\":\"FANCY\","
            + "\"sodium:quality.entity_shadows\":\"true\"}", Files.readString(dir.resolve("config/sodium-options.json")));
        // The full output is passed as the failure message.
        assertEquals(0, game.exitCode(), game.output());
    }

    @Test
    void b8_shaderPacksTabOpensIrisScreenAndComesBack(@TempDir Path dir) throws Exception {
        // 796 12 clicks the Shader Packs tab, whose label the first dump finds at 760 8. 427 463
        // clicks Done, which sits at x 327 to 527 and y 453 to 473 on a screen 854 by 480.
        Game game = Game.play(dir, lines(SETTINGS, "dump", "click 796 12", "release 796 12", "tick 10", "dump",
            "click 427 463", "release 427 463", "tick 10", "dump"));
        List<String> dumps = dumps(game);
        has(dumps.get(0), "text \"Shader Packs\" 760 8");
        has(dumps.get(1), "screen net.irisshaders.iris.gui.screen.ShaderPackScreen", "\"Done\" true");
        has(dumps.get(2), "screen elvifen.screen.CustomSettingsScreen", "text \"Camera\"");
        assertEquals(0, game.exitCode(), game.output());
    }

    @Test
    void h5_irisPanelsAreDrawnOnItsOwnScreenOnly(@TempDir Path dir) throws Exception {
        Game game = Game.play(dir, lines(SETTINGS, "dump", "click 796 12", "release 796 12", "tick 10", "dump"));
        List<String> dumps = dumps(game);
        // ffdedede is the panel border colour, so the settings screen must not contain it.
        assertFalse(dumps.get(0).contains("dedede"), dumps.get(0));
        // With a width of 854 and a height of 480, each panel is 854/2 - 24 = 403 wide and 480 -
        // 68 = 412 tall. The second panel starts at 854/2 + 8 = 435, and the inner fill sits one
        // pixel in on each side.
        has(dumps.get(1), "fill \"\" 16 32 403 412 ffdedede", "fill \"\" 17 33 401 410 e0000000",
            "fill \"\" 435 32 403 412 ffdedede");
    }

    /**
     * Each String[] is expanded in place and each String kept as is; any other type fails the
     * cast.
     */
    private static String[] lines(Object... parts) {
        return Stream.of(parts).flatMap(p -> p instanceof String[] a ? Stream.of(a) : Stream.of((String) p))
            .toArray(String[]::new);
    }

    /** Every dump of the run, in order. */
    private static List<String> dumps(Game game) {
        List<String> dumps = new ArrayList<>();
        // A dump starts at a line beginning "screen ", and the next search starts one character
        // later so the same dump is not found twice.
        for (int start = game.output().indexOf("\nscreen "); start >= 0; start = game.output().indexOf("\nscreen ", start + 1)) {
            // start + 1 drops the leading newline and the "\nend" is excluded; if no end line
            // follows, indexOf gives -1 and substring throws.
            dumps.add(game.output().substring(start + 1, game.output().indexOf("\nend", start)));
        }
        return dumps;
    }

    private static void has(String dump, String... parts) {
        for (String part : parts) {
            // The failure message names the missing part and prints the whole dump.
            assertTrue(dump.contains(part), part + " missing in:\n" + dump);
        }
    }
}
