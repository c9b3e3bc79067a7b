/*
 * Creative inventory tests built on one shared script. WORLD clicks through to a new creative
 * world. play adds the caller's in-world lines, presses E (GLFW 69), waits, and then runs the
 * screen lines. dumps and grid read the printed dumps back; CreativeModsTest uses both, along with
 * play. Checks match item, sprite, texture, fill and text lines against the panel, tab, picker,
 * hotbar and trash positions in the class comment.
 */
package elvifen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * K1-K7, K9: the creative inventory, in a new creative world. Panel at (215, 117), 423 x 245; tabs in one row at
 * y 93; the 19 x 4 picker from (223, 257), 18 px apart; hotbar slot 0 at (245, 205); trash at (411, 205).
 */
class CreativeTest {
    /** Intro, Worlds, New World, Creative, Create; then the player is in the world. */
    static final String[] WORLD = {"tick 2", "key 257", "tick 30", "click 320 164", "release 320 164", "tick 20",
        "click 640 64", "release 640 64", "tick 20", "click 426 122", "release 426 122", "click 689 449",
        "release 689 449", "tick 60"};

    /** Plays a new creative world: {@code before} in the world, then the inventory key, then {@code after}. */
    static Game play(Path dir, List<String> jvmArgs, List<String> before, String... after) throws Exception {
        // WORLD is copied into a new list, so the shared array is never changed.
        List<String> lines = new ArrayList<>(List.of(WORLD));
        lines.addAll(before);
        // The 10 ticks let the creative screen open before the after lines run.
        lines.addAll(List.of("key 69", "tick 10"));
        lines.addAll(List.of(after));
        // Unlike ContainersTest.play, the exit code is not checked here; tests that care assert it
        // themselves.
        return Game.play(dir, Map.of(), jvmArgs, lines.toArray(String[]::new));
    }

    /** Every dump, in order. */
    static List<String> dumps(Game game) {
        List<String> all = new ArrayList<>();
        // Each dump runs from just after the newline before "screen " up to, but not including,
        // the next "\nend". Unlike ContainersTest.dumps, there is no leading newline and no end
        // line.
        for (int i = game.output().indexOf("\nscreen "); i >= 0; i = game.output().indexOf("\nscreen ", i + 1)) {
            all.add(game.output().substring(i + 1, game.output().indexOf("\nend", i)));
        }
        return all;
    }

    /** The items drawn in the picker grid. */
    static List<String> grid(String dump) {
        // Only item lines inside the picker count.
        return dump.lines().filter(l -> l.startsWith("item ")).filter(l -> {
            String[] p = l.split(" ");
            int x = Integer.parseInt(p[2]), y = Integer.parseInt(p[3]);
            // 19 columns 18 px apart from x 223 end at 223 + 18 × 18 = 547; 4 rows from y 257 end
            // at 257 + 3 × 18 = 311.
            return x >= 223 && x <= 547 && y >= 257 && y <= 311;
        }).map(l -> l.split("\"")[1]).toList();
    }

    @Test
    void k1_creativePanelWithOneRowOfTabs(@TempDir Path dir) throws Exception {
        // Tabs are 27 px apart from x 215, so tab 2 spans 269..295, and the click at x 282 selects
        // it, as the colored dump's checks show.
        Game game = play(dir, List.of(), List.of(), "dump", "click 282 106", "release 282 106", "tick 2", "dump");
        List<String> d = dumps(game);
        // The last two dumps are read, so any dumps printed earlier in the run do not matter.
        String open = d.get(d.size() - 2), colored = d.get(d.size() - 1);
        assertTrue(open.startsWith("screen net.minecraft.class_481"), open);
        assertTrue(open.contains("texture \"elvifen:textures/gui/creativebg.png\" 215 117 423 245"), open);
        assertTrue(open.contains("sprite \"elvifen:container/creative_inventory/tab_top_selected_7\" 215 93 26 26"), open);
        List<String> tabs = open.lines().filter(l -> l.contains(":container/creative_inventory/tab_")).toList();
        assertEquals(9, tabs.size(), open); // every tab but the Inventory tab, all in the row
        // Every tab sprite must come from this mod, at y 93 and 26 by 26 px.
        assertTrue(tabs.stream().allMatch(l -> l.startsWith("sprite \"elvifen:") && l.contains(" 93 26 26 ")), open);
        assertFalse(open.contains("item \"minecraft:chest\""), open);
        assertTrue(colored.contains("sprite \"elvifen:container/creative_inventory/tab_top_selected_2\" 269 93 26 26"), colored);
        assertTrue(colored.contains("text \"Colored Blocks\""), colored);
        assertEquals("minecraft:white_wool", grid(colored).get(0), colored);
    }

    @Test
    void k2_pickerScrollsSmoothlyAndFollowsTheScrollbar(@TempDir Path dir) throws Exception {
        // The four dumps right after the wheel have no ticks between them, so they catch the
        // glide. The thumb is then dragged 11 px down, and the last click hits the track near its
        // top.
        Game game = play(dir, List.of(), List.of(), "click 282 106", "release 282 106", "tick 2", "dump",
            "scroll 300 280 -1", "dump", "dump", "dump", "dump", "tick 20", "dump",
            "click 579 280", "drag 579 291 0 11", "release 579 291", "tick 20", "dump",
            "click 579 262", "release 579 262", "tick 20", "dump");
        List<String> d = dumps(game);
        String first = d.get(0);
        // 19 × 4 = 76, so every picker slot shows an item.
        assertEquals(76, grid(first).size(), first);
        // orange_wool is the second item of row 0 (x 223 + 18), and light_blue_terracotta starts
        // row 1 (y 257 + 18).
        assertTrue(first.contains("item \"minecraft:orange_wool\" 241 257 ") && first.contains("item \"minecraft:light_blue_terracotta\" 223 275 "), first);
        assertTrue(first.contains("fill \"\" 576 259 6 43 ff4d8354"), first); // thumb at the top of the track
        // the wheel: row 1 (white_concrete, item 32) glides up by pixels, then sits at the top
        assertTrue(d.subList(1, 5).stream().anyMatch(s -> Stream.of(s.split("\n")).anyMatch(l -> l.matches(
            "item \"minecraft:white_concrete\" 457 (25[89]|26\\d|27[0-4]) .*"))), String.join("\n", d.subList(1, 5)));
        // x 457 is 223 + 13 × 18, so column 13 of row 1 is item 19 + 13 = 32. The glide checked
        // before must pass through a y from 258 to 274, between rows, and here it has settled on
        // row 0's y.
        assertTrue(d.get(5).contains("item \"minecraft:white_concrete\" 457 257 "), d.get(5));
        // the thumb dragged to the bottom: the last rows
        assertTrue(d.get(6).contains("fill \"\" 576 281 6 43 ff4d8354") && d.get(6).contains("item \"minecraft:pink_concrete\" 223 257 "), d.get(6));
        // a single click high on the track: the first rows again
        assertTrue(d.get(7).contains("fill \"\" 576 259 6 43 ff4d8354") && d.get(7).contains("item \"minecraft:white_wool\" 223 257 "), d.get(7));
    }

    @Test
    void k3_searchOnEveryTabFiltersTheSelectedTab(@TempDir Path dir) throws Exception {
        // The click at (240, 130) focuses the search box; the click at (417, 106) then switches to
        // another tab while the text stays.
        Game game = play(dir, List.of(), List.of(), "click 240 130", "release 240 130", "type iron", "tick 2", "dump",
            "click 417 106", "release 417 106", "tick 2", "dump");
        List<String> d = dumps(game);
        List<String> search = grid(d.get(0)), combat = grid(d.get(1));
        assertTrue(search.contains("minecraft:iron_pickaxe") && search.contains("minecraft:iron_chestplate"), d.get(0));
        // A plain substring test: every id shown must contain "iron".
        assertTrue(search.stream().allMatch(s -> s.contains("iron")), d.get(0));
        assertTrue(d.get(1).contains("text \"iron\""), d.get(1));
        // On the second tab only the four iron armour pieces match, in this order.
        assertEquals(List.of("minecraft:iron_helmet", "minecraft:iron_chestplate", "minecraft:iron_leggings",
            "minecraft:iron_boots"), combat, d.get(1));
    }

    @Test
    void k4_inventoryOnTheScreenShiftClickEquipsArmour(@TempDir Path dir) throws Exception {
        // The shift-click at (253, 213) is 8 px inside hotbar slot 0 at (245, 205); only the press
        // carries mods 1.
        Game game = play(dir, List.of(), List.of("give iron_chestplate", "give stick 3"), "dump", "click 253 213 0 1",
            "release 253 213", "tick 2", "dump");
        List<String> d = dumps(game);
        // The sticks sit in hotbar slot 1, at 245 + 18.
        assertTrue(d.get(0).contains("item \"minecraft:iron_chestplate\" 245 205 ") && d.get(0).contains("item \"minecraft:stick\" 263 205 "), d.get(0));
        // An empty chestplate slot draws its outline sprite at (223, 161).
        assertTrue(d.get(0).contains("sprite \"minecraft:container/slot/chestplate\" 223 161 "), d.get(0));
        assertTrue(d.get(1).contains("item \"minecraft:iron_chestplate\" 223 161 "), d.get(1));
        assertFalse(d.get(1).contains("item \"minecraft:iron_chestplate\" 245 205 "), d.get(1));
    }

    @Test
    void k5_trashStashesAndShiftClearsThenRestores(@TempDir Path dir) throws Exception {
        // (419, 213) is inside the trash at (411, 205). The diamonds are binned, taken back and
        // put down, then the trash is shift-clicked twice.
        Game game = play(dir, List.of(), List.of("give diamond 5"), "click 253 213", "release 253 213",
            "click 419 213", "release 419 213", "tick 2", "dump", "click 419 213", "release 419 213",
            "click 253 213", "release 253 213", "tick 2", "dump", "click 419 213 0 1", "release 419 213", "tick 2", "dump",
            "click 419 213 0 1", "release 419 213", "tick 2", "dump");
        List<String> d = dumps(game);
        assertTrue(d.get(0).contains("item \"minecraft:diamond\" 411 205 ") && !d.get(0).contains("item \"minecraft:diamond\" 245 205 "), d.get(0));
        assertTrue(d.get(1).contains("item \"minecraft:diamond\" 245 205 ") && !d.get(1).contains("item \"minecraft:diamond\" 411 205 "), d.get(1));
        // After the first shift-click the diamonds are in neither slot, and the trash shows the
        // red fill instead.
        assertFalse(d.get(2).contains("item \"minecraft:diamond\" 245 205 ") || d.get(2).contains("item \"minecraft:diamond\" 411 205 "), d.get(2));
        assertTrue(d.get(2).contains("fill \"\" 411 205 16 16 55ff0000"), d.get(2));
        // The second shift-click must bring the diamonds back to hotbar slot 0.
        assertTrue(d.get(3).contains("item \"minecraft:diamond\" 245 205 "), d.get(3));
    }

    @Test
    void k6_carriedItemGoesBackOnClose(@TempDir Path dir) throws Exception {
        // the diamonds put into main slot 9 (not the first free one) and taken from there; then stone from the picker;
        // then stone from the picker swapped for the diamonds in slot 9, which go back to the first free slot
        Game game = play(dir, List.of(), List.of("give diamond 5"), "click 253 213", "release 253 213", "click 253 151",
            "release 253 151", "click 253 151", "release 253 151", "drag 400 300 0 0", "tick 2", "dump", "key 69", "tick 5",
            "key 69", "tick 10", "dump", "click 231 265", "release 231 265", "drag 400 300 0 0", "tick 2", "dump",
            "key 69", "tick 5", "key 69", "tick 10", "dump", "click 231 265", "release 231 265", "click 253 151",
            "release 253 151", "key 69", "tick 5", "key 69", "tick 10", "dump");
        List<String> d = dumps(game);
        // The carried stack is drawn 8 px up and left of the mouse at (400, 300), at (392, 292).
        assertTrue(d.get(0).contains("item \"minecraft:diamond\" 392 292 ") && !d.get(0).contains("item \"minecraft:diamond\" 245 143 "), d.get(0));
        assertTrue(d.get(1).startsWith("screen net.minecraft.class_481"), d.get(1));
        // After E closes the screen and opens it again, the diamonds are back in main slot 9 (245,
        // 143), not in the hotbar.
        assertTrue(d.get(1).contains("item \"minecraft:diamond\" 245 143 ") && !d.get(1).contains("item \"minecraft:diamond\" 245 205 "), d.get(1));
        assertTrue(d.get(2).contains("item \"minecraft:stone\" 392 292 "), d.get(2));
        assertFalse(d.get(3).contains("item \"minecraft:stone\" 245 205 "), d.get(3));
        // The diamonds displaced by the stone in slot 9 go to hotbar slot 0 at (245, 205).
        assertTrue(d.get(4).contains("item \"minecraft:stone\" 245 143 ") && d.get(4).contains("item \"minecraft:diamond\" 245 205 "), d.get(4));
    }

    @Test
    void k7_profilePanel(@TempDir Path dir) throws Exception {
        // 30000 ticks is a full day of 24000 plus 6000, which is 12:00 on day 2.
        Game game = play(dir, List.of(), List.of("time 30000", "tp 10 70 -5", "biome dark_forest"), "dump");
        String d = game.lastDump();
        for (String text : List.of("12:00 PM, Day 2", "XYZ: 10, 70, -5", "Biome: Dark Forest", "Player")) {
            String line = d.lines().filter(l -> l.startsWith("text \"" + text + "\"")).findFirst().orElse("none");
            // The slice after the last quote skips the quote and the space, so p[0] is x and p[2]
            // is the width.
            String[] p = line.substring(line.lastIndexOf('"') + 2).split(" ");
            // Each text must lie inside x 426..638; 638 is the panel's right edge, 215 + 423.
            assertTrue(!line.equals("none") && Integer.parseInt(p[0]) >= 426 && Integer.parseInt(p[0]) + Integer.parseInt(p[2]) <= 638, text + "\n" + d);
        }
        assertTrue(d.contains("entity \"Player "), d);
    }

    @Test
    void k9_layoutEditorKeysMoveAndPrint(@TempDir Path dir) throws Exception {
        // GLFW keys: 49 is 1, 262 right, 80 P, 93 ], 53 is 5, 264 down, 79 O and 51 is 3.
        Game game = play(dir, List.of("-Dfabric.development=true"), List.of("give apple 6"), "key 49", "key 262", "key 262", "key 80",
            "key 93", "key 53", "key 264", "key 79", "key 51", "click 253 213", "release 253 213", "key 262", "tick 2", "dump");
        String out = game.output();
        assertTrue(out.contains("[elvifen] Creative editor mode: Picker"), out);
        // The first picker slot's x of 10 puts it at 215 + 10 = 225, which is where the last dump
        // expects a 16 px slot.
        assertTrue(out.contains("creative_slots.json\n{\n  \"slots\": [\n    { \"x\": 10, \"y\": 140 },\n    { \"x\": 26, \"y\": 140 }"), out);
        assertTrue(out.contains("[elvifen] Picker slot 1") && out.contains("Creative editor mode: Profile"), out);
        assertTrue(out.contains("creative_survival_slots.json") && out.contains("\"timeY\": 1,"), out);
        // 225 is 2 px right of the picker's default x of 223.
        assertTrue(game.lastDump().contains(" 225 257 16 16 "), game.lastDump());
        // hotbar mode: the click picks hotbar slot 0 (not its apple), the arrow moves it and not the helmet slot
        assertTrue(out.contains("[elvifen] Hotbar slot 0") && game.lastDump().contains("item \"minecraft:apple\" 246 205 ")
            && game.lastDump().contains("slot/helmet\" 223 143 "), game.lastDump());
    }
}
