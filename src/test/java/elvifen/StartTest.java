/*
 * These tests run the start command: once with ELVIFEN_SMOKE set, which must print an OK result
 * and exit zero, and once by dumping the intro and then the main menu after a key press.
 */
package elvifen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start command: the smoke check, and the first screens a player sees. */
class StartTest {

    @Test
    void s2_smokeCheckPassesAndExitsZero(@TempDir Path gameDir) throws Exception {
        Game game = Game.play(gameDir, Map.of("ELVIFEN_SMOKE", "1"), List.of(), "tick 5");
        assertTrue(game.output().contains("ELVIFEN_SMOKE_RESULT: OK"), game.output());
        assertEquals(0, game.exitCode());
    }

    @Test
    void startShowsTheIntroThenEnterLeadsToTheMainMenu(@TempDir Path gameDir) throws Exception {
        // The second dump, taken after 40 ticks, is the one lastDump returns below.
        Game game = Game.play(gameDir, "tick 2", "dump", "key 257", "tick 40", "dump");
        assertTrue(game.output().contains("screen elvifen.screen.IntroScreen"), game.output());
        String menu = game.lastDump();
        assertTrue(menu.startsWith("screen elvifen.screen.CustomTitleScreen"), menu);
        // Each label must be followed by true, so the buttons must be present and also report
        // true.
        for (String button : List.of("\"Worlds\" true", "\"Servers\" true", "\"Settings\" true", "\"Quit Game\" true")) {
            assertTrue(menu.contains(button), menu);
        }
        assertEquals(0, game.exitCode());
    }
}
