/*
 * End-to-end tests for the recipe book, the HUD and toasts. Each run creates a survival world
 * through the JOIN script and then sends game commands such as give, open, effect, xp and
 * waypoint, plus clicks, keys, scrolls and drags. play builds the full script and requires a zero
 * exit code. dumps cuts the output into screen dumps, and the asserts look for sprite, item and
 * text lines at exact positions in an 854 x 480 window; count tallies matching lines.
 */
package elvifen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Recipe book (R1-R3), HUD (H1-H3) and toasts (H4), played in a new survival world on an 854 x 480 window. */
class RecipeHudTest {

    /** Skips the intro, makes a new world from the main menu and waits until the player is in it. */
    private static final List<String> JOIN = List.of("tick 2", "key 257", "tick 30", "click 300 160", "tick 20",
            "click 640 60", "tick 20", "click 690 450", "tick 100");

    /**
     * Prepends JOIN to the test's lines and passes an empty map and the extra JVM arguments to
     * Game.play. The assert uses the full output as its message, so a crash shows the game log.
     */
    private static Game play(Path dir, List<String> jvmArgs, String... lines) throws Exception {
        String[] all = Stream.concat(JOIN.stream(), Stream.of(lines)).toArray(String[]::new);
        Game game = Game.play(dir, Map.of(), jvmArgs, all);
        assertEquals(0, game.exitCode(), game.output());
        return game;
    }

    /** Every dump of the run, in order. */
    private static List<String> dumps(Game game) {
        List<String> dumps = new ArrayList<>();
        // Splitting on "\nscreen " leaves the text before the first dump in part 0, so the loop
        // starts at 1. Each part must contain "\nend"; otherwise indexOf returns -1 and substring
        // throws.
        String[] parts = game.output().split("\nscreen ");
        for (int i = 1; i < parts.length; i++) {
            dumps.add("screen " + parts[i].substring(0, parts[i].indexOf("\nend")));
        }
        return dumps;
    }

    private static long count(String dump, String text) {
        // Counts lines, not occurrences: a line that contains the text twice still counts once.
        return dump.lines().filter(l -> l.contains(text)).count();
    }

    @Test
    void r1_recipeBookGridScrollsFiltersAndPlaces(@TempDir Path dir) throws Exception {
        // Gives one oak log and opens a crafting table, then opens the book with the button at
        // (510, 250). It scrolls one row and drags the scrollbar thumb down by 210 px, then clicks
        // the track top. It types "granite", erases it with seven backspaces (one per letter),
        // turns on the craftable filter and finally clicks the only slot left.
        Game game = play(dir, List.of(), "give oak_log 1", "open crafting_table", "tick 3",
                "click 510 250", "release 510 250", "tick 3", "dump", // book open: layout
                "scroll 500 200 -1", "tick 10", "dump", // wheel: one row
                "click 619 190", "drag 619 400 0 210", "release 619 400", "tick 10", "dump", // thumb dragged down
                "click 619 180", "release 619 180", "tick 10", "dump", // track clicked at the top
                "click 500 160", "release 500 160", "type granite", "tick 3", "dump", // search
                "key 259", "key 259", "key 259", "key 259", "key 259", "key 259", "key 259",
                "click 620 160", "release 620 160", "tick 3", "dump", // filter: craftable only
                "click 445 183", "release 445 183", "tick 3", "dump"); // take the planks recipe
        List<String> d = dumps(game);
        String open = d.get(0);
        // The four category tabs are 41 px apart: selected at 439, then 480, 521 and 562.
        assertTrue(open.contains("sprite \"minecraft:recipe_book/tab_selected\" 439 120 35 27"), open);
        for (int x : new int[] {480, 521, 562}) assertTrue(open.contains("recipe_book/tab\" " + x + " 120 35 27"), open);
        assertTrue(open.contains("sprite \"minecraft:widget/text_field\" 438 154 167 16"), open);
        assertTrue(open.contains("filter_toggle_off.png\" 608 154 26 16"), open);
        // 56 slots are 8 columns by 7 rows.
        assertEquals(56, count(open, "recipe_book/slot_"), open);
        // Slots are 21 px apart, so the last slot sits at 437 + 7 * 21 = 584 and 175 + 6 * 21 =
        // 301.
        assertTrue(open.contains("recipe_book/slot_uncraftable\" 584 301 21 21"), open); // 8 x 7 from (437, 175)
        assertTrue(open.contains("fill \"\" 616 177 6 140 ff2a2a2a"), open);
        assertTrue(open.contains("fill \"\" 616 177 6 81 ff4d8354"), open);
        // One wheel notch moves the view one row and the thumb 12 px, from 177 to 189.
        assertTrue(d.get(1).contains("fill \"\" 616 189 6 81 ff4d8354"), d.get(1));
        assertTrue(d.get(1).contains("item \"minecraft:iron_leggings\" 440 178"), d.get(1)); // the second row on top
        // The 210 px drag is clamped to the end of the track: 177 + (140 - 81) = 236.
        assertTrue(d.get(2).contains("fill \"\" 616 236 6 81 ff4d8354"), d.get(2));
        // A click on the track near the top takes the thumb back to its first position.
        assertTrue(d.get(3).contains("fill \"\" 616 177 6 81 ff4d8354"), d.get(3));
        // Searching "granite" leaves three recipe slots, the first starting with granite stairs.
        assertEquals(3, count(d.get(4), "recipe_book/slot_"), d.get(4));
        assertTrue(d.get(4).contains("\"minecraft:granite_stairs\" 440 178"), d.get(4));
        assertTrue(d.get(5).contains("filter_toggle_on.png\" 608 154 26 16"), d.get(5));
        // With the filter on and one oak log in the inventory, a single recipe slot remains, and
        // it is craftable.
        assertEquals(1, count(d.get(5), "recipe_book/slot_"), d.get(5));
        assertTrue(d.get(5).contains("recipe_book/slot_craftable\" 437 175"), d.get(5));
        assertTrue(d.get(5).contains("item \"minecraft:oak_log\" 237 330"), d.get(5)); // the log in the hotbar row
        // After the click the log has left its hotbar slot, and exactly one log is drawn, now in
        // the crafting grid.
        assertFalse(d.get(6).contains("item \"minecraft:oak_log\" 237 330"), d.get(6));
        assertEquals(1, count(d.get(6), "item \"minecraft:oak_log\""), d.get(6)); // moved into the grid
        // At least two planks: the recipe slot's icon and the result slot.
        assertTrue(count(d.get(6), "item \"minecraft:oak_planks\"") >= 2, d.get(6)); // the result slot too
    }

    @Test
    void r2_toggleOnTheArtPopupBesideThePanelAndRefreshOnResync(@TempDir Path dir) throws Exception {
        // Opens the inventory (key 69) and toggles the book with the button at its closed and open
        // positions. In a crafting table it checks a slot's state before and after planks arrive.
        // In a furnace it right-clicks (button 1) a recipe with several variants.
        Game game = play(dir, List.of(), "key 69", "tick 2", "dump",
                "click 405 250", "release 405 250", "tick 2", "dump",
                "click 380 250", "release 380 250", "tick 2", "dump", "key 256",
                "open crafting_table", "tick 2", "click 510 250", "release 510 250", "tick 2", "dump",
                "give oak_planks 4", "tick 3", "dump", "key 256",
                "give raw_iron 1", "open furnace", "tick 2", "click 510 250", "release 510 250", "tick 2", "click 468 185 1", "release 468 185 1", "tick 2", "dump");
        List<String> d = dumps(game);
        assertTrue(d.get(0).contains("widget net.minecraft.class_4185 398 245 21 18"), d.get(0)); // closed
        assertFalse(d.get(0).contains("recipe_book/tab"), d.get(0));
        assertTrue(d.get(1).contains("widget net.minecraft.class_4185 375 245 21 18"), d.get(1)); // open
        assertTrue(d.get(1).contains("recipe_book/tab_selected"), d.get(1));
        assertTrue(d.get(2).contains("widget net.minecraft.class_4185 398 245 21 18"), d.get(2)); // closed again
        assertFalse(d.get(2).contains("recipe_book/tab"), d.get(2));
        // Before any planks arrive, the recipe at (479, 175) is shown as uncraftable.
        assertTrue(d.get(3).contains("recipe_book/slot_uncraftable\" 479 175"), d.get(3)); // the crafting table
        assertTrue(d.get(4).contains("recipe_book/slot_craftable\" 479 175"), d.get(4)); // planks arrived: craftable
        String furnace = d.get(5); // the book stays open: right click on iron ingot (two recipes)
        assertTrue(furnace.contains("recipe_book/slot_many_craftable\" 459 176"), furnace);
        assertTrue(furnace.contains("sprite \"minecraft:recipe_book/overlay_recipe\" 701 203 58 33"), furnace);
        assertTrue(furnace.contains("furnacebookopen.png\" 215 122 423 236"), furnace); // the popup is right of it
    }

    @Test
    void r3_layoutEditorMovesAndPrints(@TempDir Path dir) throws Exception {
        // With -Dfabric.development=true, the key presses turn on the layout editor, pick a part
        // and nudge it. Key 80 then prints the offsets and copies them, as the second dump's chat
        // line shows.
        Game game = play(dir, List.of("-Dfabric.development=true"), "key 69", "tick 2", "click 405 250",
                "release 405 250", "tick 2", "key 76", "key 50", "key 262", "key 262", "key 264", "tick 2", "dump", "key 80",
                "tick 2", "dump");
        String dump = dumps(game).get(0);
        // The editor's status text names the part being edited and its offset, drawn at (6, 6).
        assertTrue(dump.contains("text \"EDIT [SEARCH]  offset (0, 5)\" 6 6"), dump);
        assertTrue(dump.contains("sprite \"minecraft:widget/text_field\" 437 154 167 16"), dump); // was 435 153
        // The same offset is also printed to standard output.
        assertTrue(game.output().contains("searchOffset  = (0, 5)"), game.output());
        assertTrue(dump.contains("chat \"Recipe layout editor: ON (1-4 pick"), dump);
        assertTrue(dumps(game).get(1).contains("chat \"Copied INVENTORY_OFFSETS to clipboard\""), game.output());
    }

    @Test
    void h1_hotbarOffhandAndArmourRow(@TempDir Path dir) throws Exception {
        // Moves a shield to the offhand and a helmet onto the armour slot by clicking in the
        // inventory, closes it and selects slot 3 with key 51. The first dump comes at once, the
        // second after 20 ticks.
        String[] wear = {"give shield", "give iron_helmet", "give stone 5", "give oak_log", "key 69",
                "tick 2", "click 245 338", "release 245 338", "click 378 255", "release 378 255", // shield to offhand
                "click 264 338", "release 264 338", "click 283 255", "release 283 255", "key 256", // helmet on
                "key 51", "dump", "tick 20", "dump"};
        Game game = play(dir, List.of(), wear);
        List<String> d = dumps(game);
        String sliding = d.get(0), hud = d.get(1);
        // Reads the third space-separated field of the selection sprite line, which is its x.
        int slidingX = Integer.parseInt(sliding.lines().filter(l -> l.contains("hud/hotbar_selection")).findFirst()
                .orElseThrow().split(" ")[2]);
        // Right after the key press the selection box is still sliding: its x lies between the
        // first slot (342) and its final place (380).
        assertTrue(slidingX > 342 && slidingX < 380, sliding);
        // The 176 px hotbar is centred: (854 - 176) / 2 = 339, ending at 515.
        assertTrue(hud.contains("sprite \"minecraft:hud/hotbar\" 339 451 176 29"), hud);
        assertTrue(hud.contains("sprite \"minecraft:hud/hotbar_selection\" 380 454 19 19"), hud);
        // The selected item is drawn at 18 x 18 instead of the usual 16 x 16.
        assertTrue(hud.contains("item \"minecraft:stone\" 380 454 18 18"), hud); // selected: larger
        assertTrue(hud.contains("item \"minecraft:oak_log\" 400 455 16 16"), hud);
        // With the main hand on the right, the offhand slot is left of the hotbar (288) and the
        // armour slot right of it (537).
        assertTrue(hud.contains("sprite \"elvifen:hud/hotbar_offhand_left\" 288 451 26 30"), hud);
        assertTrue(hud.contains("item \"minecraft:shield\" 293 456"), hud);
        assertTrue(hud.contains("texture \"minecraft:textures/gui/sprites/hud/hotbar.png\" 537 451 21 29"), hud);
        assertTrue(hud.contains("item \"minecraft:iron_helmet\" 542 455"), hud);
        // Runs the same script again in a subfolder whose options.txt sets the main hand to left;
        // the offhand and armour slots then swap sides.
        Path left = Files.createDirectories(dir.resolve("left")); // Main Hand: Left
        Files.writeString(left.resolve("options.txt"), "mainHand:left\n");
        String leftHud = play(left, List.of(), wear).lastDump();
        assertTrue(leftHud.contains("sprite \"elvifen:hud/hotbar_offhand_right\" 537 451 26 30"), leftHud);
        assertTrue(leftHud.contains("item \"minecraft:shield\" 542 456"), leftHud);
        assertTrue(leftHud.contains("texture \"minecraft:textures/gui/sprites/hud/hotbar.png\" 291 451 21 29"), leftHud);
        assertTrue(leftHud.contains("item \"minecraft:iron_helmet\" 296 455"), leftHud);
    }

    @Test // the test resources' effect_layout.json (margins 6, the defaults 4) comes first on the class path
    void h2_effectsListedBottomLeft(@TempDir Path dir) throws Exception {
        // Gives a timed and an infinite effect and dumps the HUD three ticks later.
        String hud = play(dir, List.of(), "effect speed 60", "effect night_vision infinite", "tick 3", "dump").lastDump();
        // The first effect box is 185 x 55 at a margin of 6 from the left and the bottom: 419 + 55
        // = 474 = 480 - 6.
        assertTrue(hud.contains("texture \"elvifen:textures/gui/effectbg.png\" 6 419 185 55 bfffffff"), hud);
        assertTrue(hud.contains("sprite \"minecraft:mob_effect/speed\" 14 427 18 18"), hud);
        assertTrue(hud.contains("text \"effect.minecraft.speed\" 38 429"), hud);
        assertTrue(hud.contains("text \"1:00\" 38 450"), hud);
        // The second box is stacked above the first with a 4 px gap: 419 - 55 - 4 = 360.
        assertTrue(hud.contains("texture \"elvifen:textures/gui/effectbg.png\" 6 360 185 55"), hud);
        assertTrue(hud.contains("text \"effect.minecraft.night_vision\" 38 370"), hud);
        // An infinite effect shows "∞" instead of a time.
        assertTrue(hud.contains("text \"∞\" 38 391"), hud);
        assertFalse(hud.contains("hud/effect_background"), hud); // vanilla's top-right icons are gone
    }

    @Test
    void h3_barsRaisedAndNarrowed(@TempDir Path dir) throws Exception {
        // The three waypoints lie ahead-left, ahead-right and behind. The first dump comes three
        // ticks after the xp change and the second 100 ticks later.
        Game game = play(dir, List.of(), "give stone", "xp 30", "waypoint 10 10", "waypoint -17 10", "waypoint 0 -10",
                "tick 3", "dump", "tick 100", "dump"); // waypoints ahead-left, ahead-right and behind
        String hud = dumps(game).get(0), locator = dumps(game).get(1);
        assertTrue(hud.contains("sprite \"minecraft:hud/heart/container\" 339 435 9 9"), hud); // 480 - 45, 427 - 88
        assertTrue(hud.contains("sprite \"minecraft:hud/food_empty\" 506 435 9 9"), hud); // 427 + 88 - 9
        assertTrue(hud.contains("sprite \"minecraft:hud/experience_bar_background\" 339 445 176 5"), hud);
        // With 30 levels added, the progress bar draws 40 of its 176 px.
        assertTrue(hud.contains("sprite \"minecraft:hud/experience_bar_progress\" 339 445 40 5"), hud);
        assertTrue(hud.contains("text \"gui.experience.level\" 367 439"), hud); // 480 - 30 - 9 - 2
        assertTrue(hud.contains("text \"item.minecraft.stone\" 367 415"), hud); // 480 - 65
        assertFalse(hud.contains("locator_bar"), hud); // the experience just changed
        assertTrue(locator.contains("sprite \"minecraft:hud/locator_bar_background\" 339 445 176 5"), locator);
        // Only the two waypoints ahead get a dot; the one behind is not drawn.
        assertEquals(2, count(locator, "locator_bar_dot"), locator);
        assertTrue(locator.contains("locator_bar_dot/default_0\" 360 443 9 9"), locator); // 423 + floor(-45 * 167 / 120)
        assertTrue(locator.contains("locator_bar_dot/default_0\" 503 443 9 9"), locator); // the last 9 px end at 515
    }

    @Test
    void h4_toastTextInTheModsColours(@TempDir Path dir) throws Exception {
        // Giving an oak log triggers a recipe toast, which is shown together with a tutorial
        // toast; 80 ticks later both are on screen.
        String hud = play(dir, List.of(), "give oak_log", "tick 80", "dump").lastDump(); // both toasts, top right
        // Titles are drawn in white (ffffffff) and descriptions in grey (ffb0b0b0), 11 px below
        // the title; the second toast starts 32 px lower, at 39.
        assertTrue(hud.contains("text \"recipe.toast.title\" 724 7 108 9 ffffffff"), hud);
        assertTrue(hud.contains("text \"recipe.toast.description\" 724 18 144 9 ffb0b0b0"), hud);
        assertTrue(hud.contains("item \"minecraft:oak_planks\" 702 8"), hud);
        assertTrue(hud.contains("text \"tutorial.move.title\" 724 39 114 9 ffffffff"), hud);
        assertTrue(hud.contains("text \"tutorial.move.description\" 724 50 150 9 ffb0b0b0"), hud);
    }
}
