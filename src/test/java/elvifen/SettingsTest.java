/*
 * End-to-end tests for the settings screen, run in a real game process. play adds the intro prefix
 * and a matching release after each simple click, and inWorld builds the lines that create a world
 * and open the pause menu. The asserts read screen dumps, and the options.txt and config files
 * written after Apply. The constants are tab and footer click positions, so the scripts can name
 * what they press.
 */
package elvifen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The settings screen (jobs B1 to B11), driven from the main menu and the pause menu as a player would. */
class SettingsTest {
    /**
     * The main menu's Settings button.
     */
    private static final String TITLE_SETTINGS = "click 300 240";
    /**
     * Apply and Back sit in the footer at y 449; the same Apply position also presses Create on
     * the Create World screen in inWorld.
     */
    private static final String APPLY = "click 689 449";
    private static final String BACK = "click 790 449";
    /**
     * Tab headers on y 10, left to right; play adds the releases for these clicks.
     */
    private static final String GENERAL = "click 50 10", VIDEO = "click 125 10", KEY_BINDS = "click 420 10",
        LANGUAGE = "click 560 10", RESOURCE_PACKS = "click 717 10", ELVIFEN = "click 790 10";

    /** Start, skip the intro, then the given inputs; a click without a button number is followed by its release. */
    private static Game play(Path dir, String... inputs) throws Exception {
        // Every script starts with two ticks, Enter to leave the intro and 40 ticks to settle.
        List<String> lines = new ArrayList<>(List.of("tick 2", "key 257", "tick 40"));
        for (String input : inputs) {
            lines.add(input);
            // A click with only x and y, such as "click 300 240", gets "release 300 240" right
            // after it. A click with a button number, such as "click 415 63 0", is left pressed so
            // a drag can follow, and the script releases it itself.
            if (input.startsWith("click ") && input.split(" ").length == 3) {
                lines.add("release" + input.substring(5));
            }
        }
        Game game = Game.play(dir, lines.toArray(String[]::new));
        assertEquals(0, game.exitCode(), game.output());
        return game;
    }

    /** Creates a world from the Worlds screen, waits for it to load and opens the pause menu. */
    private static List<String> inWorld(String... then) {
        // Opens the Worlds screen, opens Create World at (640, 64), presses Create, waits 200
        // ticks for the world to load and opens the pause menu with Escape.
        List<String> lines = new ArrayList<>(List.of("click 300 160", "tick 30", "click 640 64", "tick 30",
            APPLY, "tick 200", "key 256", "tick 20"));
        lines.addAll(List.of(then));
        return lines;
    }

    /** Every dump of the run, in order. */
    private static List<String> dumps(Game game) {
        List<String> dumps = new ArrayList<>();
        // Matches lazily from "\nscreen " to the first "\nend" after it; substring(1) drops the
        // leading newline so each dump starts with "screen".
        Matcher m = Pattern.compile("(?s)\nscreen .*?\nend").matcher(game.output());
        while (m.find()) dumps.add(m.group().substring(1));
        return dumps;
    }

    private static String options(Path dir) throws Exception {
        Path file = dir.resolve("options.txt");
        // Returns an empty string when the game has not written options.txt yet, so the contains
        // checks fail with the text rather than throwing.
        return Files.exists(file) ? Files.readString(file) : "";
    }

    @Test
    void b1_settingsOpensFromTheMainMenuAndAccessibilityAndBackReturns(@TempDir Path dir) throws Exception {
        // Opens settings, switches to the last tab, goes back to the title screen and opens
        // settings again from the button at (300, 278).
        List<String> d = dumps(play(dir, TITLE_SETTINGS, "tick 10", "dump", ELVIFEN, "tick 5", "dump", BACK, "tick 10",
            "dump", "click 300 278", "tick 10", "dump"));
        assertTrue(d.get(0).startsWith("screen elvifen.screen.CustomSettingsScreen"), d.get(0));
        // The settings screen opens on the first tab (selected header at x 14), which lists
        // "Camera".
        assertTrue(d.get(0).contains("sprite \"minecraft:widget/tab_selected\" 14 0") && d.get(0).contains("\"Camera\""), d.get(0));
        assertTrue(d.get(1).contains("\"Item Brightness\"") && !d.get(1).contains("\"Camera\""), d.get(1));
        assertTrue(d.get(2).startsWith("screen elvifen.screen.CustomTitleScreen"), d.get(2));
        assertTrue(d.get(3).startsWith("screen elvifen.screen.CustomSettingsScreen"), d.get(3));
        // The button at (300, 278) opens settings with the tab at x 458 selected, which lists
        // "Narration".
        assertTrue(d.get(3).contains("tab_selected\" 458 0") && d.get(3).contains("\"Narration\""), d.get(3));
    }

    @Test
    void b2_optionListsShowSwitchesDropdownsSquareSlidersAndHeaders(@TempDir Path dir) throws Exception {
        // Expands the dropdown at (500, 340) and picks the option at (450, 370). It then expands
        // it again and clicks outside at (100, 200).
        List<String> d = dumps(play(dir, TITLE_SETTINGS, "tick 10", "dump", "click 500 340", "tick 10", "dump",
            "click 450 370", "tick 5", "dump", "click 500 340", "tick 10", "click 100 200", "tick 5", "dump"));
        String list = d.get(0);
        assertTrue(list.contains("text \"Camera\""), list);
        assertTrue(list.contains("texture \"elvifen:textures/gui/switch/on.png\" 625 128 27 18"), list);
        assertTrue(list.contains("sprite \"minecraft:widget/slider_handle\" 518 53 20 20"), list);
        assertTrue(list.contains("text \"Crosshair\" 411 338"), list);
        // Expanded, the options are listed 30 px apart under the dropdown: "Off" at 308 and
        // "Hotbar" at 368.
        assertTrue(d.get(1).contains("text \"Off\" 411 308") && d.get(1).contains("text \"Hotbar\" 411 368"), d.get(1));
        // After the choice the dropdown collapses and shows "Hotbar" in place of the header row at
        // 338.
        assertTrue(d.get(2).contains("text \"Hotbar\" 411 338") && !d.get(2).contains("\"Off\""), d.get(2));
        // A click elsewhere closes the open list without choosing, so the neither label seen
        // earlier at those rows remains.
        assertFalse(d.get(3).contains("\"Off\"") || d.get(3).contains("\"Crosshair\""), d.get(3));
    }

    @Test
    void b3_changesWaitForApplyAndLeavingAsksApplyOrDiscard(@TempDir Path dir) throws Exception {
        // Position of the auto-jump switch on the first tab.
        String autoJump = "click 638 212";
        // Toggles auto jump and tries to change tab, then takes the dialog's choice at (340, 186)
        // and returns to General. It toggles again and presses Back, closes the dialog with Escape
        // and applies. Finally it toggles once more, goes to Resource Packs and takes (500, 186).
        List<String> d = dumps(play(dir, TITLE_SETTINGS, "tick 10", autoJump, "tick 2", "dump", VIDEO, "tick 5", "dump",
            "click 340 186", "tick 5", "dump", GENERAL, "tick 5", "dump", autoJump, BACK, "tick 5", "dump",
            "key 256", "tick 5", APPLY, "tick 5", "dump", autoJump, RESOURCE_PACKS, "tick 5", "click 500 186", "tick 5", "dump"));
        // A staged change turns the switch on and enables Apply before anything is saved.
        assertTrue(d.get(0).contains("switch/on.png\" 625 203") && d.get(0).contains("\"Apply\" true"), d.get(0));
        // Leaving the tab with a change pending opens a dialog that offers "Discard".
        assertTrue(d.get(1).startsWith("screen net.minecraft.class_410") && d.get(1).contains("\"Discard\""), d.get(1));
        assertTrue(d.get(2).contains("tab_selected\" 88 0") && d.get(2).contains("\"Apply\" false"), d.get(2));
        // Discarding drops the staged change, so the switch is back off.
        assertTrue(d.get(3).contains("switch/off.png\" 625 203"), d.get(3));
        assertTrue(d.get(4).startsWith("screen net.minecraft.class_410"), d.get(4));
        assertTrue(d.get(5).contains("switch/on.png\" 625 203") && d.get(5).contains("\"Apply\" false"), d.get(5));
        assertTrue(d.get(6).startsWith("screen elvifen.screen.CustomSettingsScreen") && d.get(6).contains("\"Apply\" true"), d.get(6));
        // Only the applied value reaches options.txt.
        assertTrue(options(dir).contains("autoJump:true"), options(dir));
    }

    @Test
    void b4_difficultyCardsInAWorldShowAndSetTheDifficulty(@TempDir Path dir) throws Exception {
        // From the pause menu, (420, 145) opens settings, where the difficulty cards show the
        // world's current difficulty. (370, 80) picks another card, and Back returns to the pause
        // menu.
        List<String> d = dumps(play(dir, inWorld("dump", "click 420 145", "tick 20", "dump", "click 370 80", "tick 5",
            "dump", BACK, "tick 10", "dump").toArray(String[]::new)));
        assertTrue(d.get(0).startsWith("screen elvifen.screen.CustomPauseScreen"), d.get(0));
        assertTrue(d.get(1).startsWith("screen elvifen.screen.CustomSettingsScreen"), d.get(1));
        // The medium card is drawn selected at 105 x 80, with the easy card 115 px to its left at
        // 317.
        assertTrue(d.get(1).contains("create_world/medium_selected.png\" 432 39 105 80"), d.get(1));
        assertTrue(d.get(1).contains("create_world/easy.png\" 317 39"), d.get(1));
        // After the click the easy card is selected and medium drops back to its plain image.
        assertTrue(d.get(2).contains("create_world/easy_selected.png\" 317 39") && d.get(2).contains("medium.png"), d.get(2));
        assertTrue(d.get(3).startsWith("screen elvifen.screen.CustomPauseScreen"), d.get(3));
    }

    @Test
    void b5_videoTabShowsTheVanillaVideoOptionsWithTheModsControls(@TempDir Path dir) throws Exception {
        // Opens the Video tab and expands the GUI scale dropdown at (500, 63).
        List<String> d = dumps(play(dir, TITLE_SETTINGS, "tick 10", VIDEO, "tick 10", "dump", "click 500 63", "tick 5", "dump"));
        String video = d.get(0);
        assertTrue(video.contains("text \"Display\"") && video.contains("text \"Graphics\""), video);
        // The GUI scale dropdown shows "Auto" at y 63 in its collapsed state.
        assertTrue(video.contains("text \"Auto\" 411 63"), video); // GUI scale dropdown
        assertTrue(video.contains("text \"options.fullscreen\"") && video.contains("switch/off.png\" 625 78"), video);
        assertTrue(video.contains("text \"options.renderDistance\"") && video.contains("text \"Fancy\""), video);
        // Expanded, GUI scale offers Auto up to the largest scale the 854x480 window fits: 2.
        assertTrue(d.get(1).contains("text \"2\" 411 123") && !d.get(1).contains("text \"3\" 411 153"), d.get(1));
    }

    @Test
    void b6_keyBindsTabRebindsTheChosenMapping(@TempDir Path dir) throws Exception {
        // Clicking the first key row shows "> W <" while it waits for a key, and key 73 binds it.
        // The second row is clicked and bound to key 74. (60, 449) then presses the footer button.
        List<String> d = dumps(play(dir, TITLE_SETTINGS, "tick 10", KEY_BINDS, "tick 10", "click 500 56", "tick 2", "dump",
            "key 73", "tick 2", "dump", "click 500 76", "key 74", "tick 2", "dump", "click 60 449", "tick 2", "dump"));
        assertTrue(d.get(0).contains("text \"> W <\""), d.get(0));
        // The new key's label "I" is 6 px wide at a y in the 50s; the regex accepts any x.
        assertTrue(Pattern.compile("text \"I\" \\d+ 5\\d 6 9").matcher(d.get(1)).find(), d.get(1));
        // The new label is drawn before "Reset Keys" in the dump order.
        assertTrue(d.get(2).contains("text \"J\" 499 7") && d.get(2).indexOf("\"Reset Keys\" 33 445") > d.get(2).indexOf("\"J\""), d.get(2));
        // After the footer button both rows show their default keys again, W at y 52 and A at y
        // 72.
        assertTrue(d.get(3).contains("text \"W\" 499 52") && d.get(3).contains("text \"A\" 499 72"), d.get(3));
    }

    @Test
    void b7_languageChoiceIsStagedAndAppliedWithApply(@TempDir Path dir) throws Exception {
        // Picks the language at (427, 70) with two clicks and presses Escape, which opens a
        // dialog. A second Escape closes it, then Apply and the footer button at (70, 449).
        List<String> d = dumps(play(dir, TITLE_SETTINGS, "tick 10", LANGUAGE, "tick 10", "dump", "click 427 70",
            "click 427 70", "tick 5", "key 256", "tick 5", "dump", "key 256", "tick 5", APPLY, "tick 5", "dump", "click 70 449",
            "tick 5", "dump"));
        assertTrue(d.get(0).contains("\"Deutsch (Deutschland)\"") && d.get(0).contains("\"English (United States)\""), d.get(0));
        assertTrue(d.get(1).startsWith("screen net.minecraft.class_410"), d.get(1));
        assertTrue(d.get(2).contains("\"Apply\" false"), d.get(2));
        // The first tab's footer has a 114 x 30 button at x 16.
        assertTrue(d.get(0).contains("sprite \"minecraft:widget/button\" 16 434 114 30"), d.get(0));
        assertTrue(d.get(3).startsWith("screen net.minecraft.class_9246"), d.get(3));
        // The staged language is written to options.txt only after Apply.
        assertTrue(options(dir).contains("lang:de_de"), options(dir));
    }

    @Test
    void b8_resourcePacksOpenAsAFullScreenAndComeBack(@TempDir Path dir) throws Exception {
        // Each Back steps one screen up: pack screen, then settings, then the title screen.
        List<String> d = dumps(play(dir, TITLE_SETTINGS, "tick 10", RESOURCE_PACKS, "tick 10", "dump", BACK, "tick 10",
            "dump", BACK, "tick 10", "dump"));
        assertTrue(d.get(0).startsWith("screen net.minecraft.class_5375"), d.get(0));
        assertTrue(d.get(1).startsWith("screen elvifen.screen.CustomSettingsScreen"), d.get(1));
        assertTrue(d.get(2).startsWith("screen elvifen.screen.CustomTitleScreen"), d.get(2));
    }

    @Test
    void b9_itemBrightnessPreviewAndSaveAndHideServerAddress(@TempDir Path dir) throws Exception {
        // Holds the left button on the slider at (415, 63) and drags it 115 px to the right, then
        // dumps while it is still held. It then releases, turns on the switch at (638, 112) and
        // applies.
        List<String> d = dumps(play(dir, inWorld("click 420 145", "tick 20", ELVIFEN, "tick 10", "click 415 63 0",
            "drag 530 63 115 0", "tick 3", "dump", "release 530 63", "click 638 112", APPLY, "tick 5", "dump")
            .toArray(String[]::new)));
        // At 151% the preview tooltip shows obsidian drawn a second time with tint ff828282.
        assertTrue(d.get(0).contains("text \"151%\"") && d.get(0).contains("texture \"elvifen:textures/gui/tooltip.png\""), d.get(0));
        assertTrue(d.get(0).contains("item \"minecraft:obsidian\" 568 42 16 16 ff828282"), d.get(0));
        assertTrue(d.get(1).contains("switch/on.png\" 625 103") && d.get(1).contains("\"Apply\" false"), d.get(1));
        assertTrue(Files.readString(dir.resolve("config/elvifen.json")).contains("\"itemBrightness\": 151"));
        assertTrue(options(dir).contains("hideServerAddress:true"), options(dir));
    }

    @Test
    void b10_guiItemsGetTheAdditiveTintOnlyAbove100(@TempDir Path dir) throws Exception {
        // Opens the survival inventory and dumps it, raises item brightness above 100 in settings
        // as in b9, then opens the inventory again and dumps it.
        List<String> d = dumps(play(dir, inWorld("key 256", "tick 5", "gamemode survival", "give obsidian", "key 69",
            "tick 10", "dump", "key 256", "tick 5", "key 256", "tick 10", "click 420 145", "tick 20", ELVIFEN, "tick 10",
            "click 415 63 0", "drag 530 63 115 0", "release 530 63", APPLY, BACK, "tick 5", "key 256", "tick 5", "key 69",
            "tick 10", "dump").toArray(String[]::new)));
        // Captures each obsidian draw's "x y" position and its colour.
        Pattern obsidian = Pattern.compile("item \"minecraft:obsidian\" (\\d+ \\d+) 16 16 (\\w+)");
        for (int i = 0; i < 2; i++) {
            // Groups colours by position; a TreeMap keeps the keys sorted, and the insertion order
            // within each list follows the dump order.
            java.util.Map<String, List<String>> byPlace = new java.util.TreeMap<>();
            Matcher m = obsidian.matcher(d.get(i));
            while (m.find()) byPlace.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(m.group(2));
            assertFalse(byPlace.isEmpty(), d.get(i));
            for (List<String> colours : byPlace.values()) {
                // At the default brightness each position has one white draw; above 100 each gets
                // a white draw followed by a tinted one.
                assertEquals(i == 0 ? List.of("ffffffff") : List.of("ffffffff", "ff828282"), colours, d.get(i));
            }
        }
        assertTrue(d.get(0).startsWith("screen net.minecraft.class_490") && d.get(1).startsWith("screen net.minecraft.class_490"));
    }

    @Test
    void b11_buttonsRiseWhenHoveredAndSinkWhilePressed(@TempDir Path dir) throws Exception {
        // Hovers (300, 160) with no button pressed, then presses at (100, 420) and drags with the
        // button held to (300, 240).
        List<String> d = dumps(play(dir, "drag 300 160 0 0", "tick 10", "dump", "click 100 420 0", "drag 300 240 200 -180",
            "tick 10", "dump"));
        // Hovered, the button is drawn 1 px higher than its normal place (146 for the one at 147);
        // pressed, it is drawn 1 px lower (224 for the one at 223).
        assertTrue(d.get(0).contains("button_highlighted\" 219 146 204 34") && d.get(0).contains("button\" 219 223 204 34"), d.get(0));
        assertTrue(d.get(1).contains("button_highlighted\" 219 224 204 34") && d.get(1).contains("button\" 219 147 204 34"), d.get(1));
    }
}
