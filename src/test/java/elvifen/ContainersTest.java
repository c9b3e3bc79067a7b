/*
 * Runs the game through Game.play in a temporary directory with a scripted list of input lines,
 * then checks the text dumps it prints. play writes a small saved world and puts the lines that
 * enter it ahead of each test's own lines. dumps cuts the output into one string per dump, and
 * slot and has read those strings. click and lines build the scripts. Tests that pass DEV as a JVM
 * argument use development-only keys and screens.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Issue 8: the survival inventory, the container menus and screens, tooltips and the dev tools, played in a world. */
class ContainersTest {
    /**
     * Passed as the JVM argument list only by the slot and title editor test and the harness test.
     */
    private static final String DEV = "-Dfabric.development=true";

    /**
     * New for each test and used as the game directory; c10 also reads the exported editor config
     * back from it.
     */
    @TempDir
    Path dir;

    /** Joins a saved survival world from the main menu's Continue button, then plays the lines. */
    private Game play(List<String> jvmArgs, String... lines) throws Exception {
        Files.createDirectories(dir.resolve("saves/w"));
        Files.writeString(dir.resolve("saves/w/level.dat"), "LevelName=W\nGameType=0\n");
        // GLFW key 257 is Enter. After 30 ticks the click at (500, 160) hits the Continue button,
        // and 60 more ticks let the world load before the test's own lines run.
        List<String> all = new ArrayList<>(List.of("tick 2", "key 257", "tick 30", "click 500 160", "release 500 160", "tick 60"));
        all.addAll(List.of(lines));
        Game game = Game.play(dir, Map.of(), jvmArgs, all.toArray(String[]::new));
        // Exit code 0 is required, and the whole output is the failure message so a crash shows
        // its log.
        assertEquals(0, game.exitCode(), game.output());
        return game;
    }

    /** Every dump of the run, in order. */
    private static List<String> dumps(Game game) {
        List<String> dumps = new ArrayList<>();
        // (?s) lets the dot cross lines and the lazy .*? stops at the first "\nend", so dumps
        // printed back to back stay separate. Each match keeps its leading newline, so has can
        // match the screen line too.
        Matcher m = Pattern.compile("(?s)\nscreen .*?\nend").matcher(game.output());
        while (m.find()) dumps.add(m.group());
        return dumps;
    }

    /** A slot line: index, screen position, stack ("-" if empty). */
    private static String slot(String dump, int index) {
        // The space after the index stops "slot 6" from matching "slot 63". Without DOTALL the
        // group ends at the line break, so "slot 0 343 130 -" yields "343 130 -". A missing slot
        // gives "none", which the slot-count checks rely on.
        Matcher m = Pattern.compile("\nslot " + index + " (.*)").matcher(dump);
        return m.find() ? m.group(1) : "none";
    }

    private static void has(String dump, String... lines) {
        // The "\n" anchors each expected line to the start of a line, but the match is still a
        // prefix, so trailing fields may be left out.
        for (String line : lines) assertTrue(dump.contains("\n" + line), line + " in\n" + dump);
    }

    /** Clicks at X Y (with the modifier bits, 1 = shift) and releases. */
    private static String[] click(int x, int y, int mods) {
        // The button is always 0. mods is a bit set: 1 is shift, and c10 also uses 2.
        return new String[] {"click " + x + " " + y + " 0 " + mods, "release " + x + " " + y + " 0 " + mods};
    }

    /**
     * Flattens Strings and String arrays, in order, into one script; any other type fails with
     * ClassCastException.
     */
    private static String[] lines(Object... parts) {
        List<String> out = new ArrayList<>();
        for (Object p : parts) {
            if (p instanceof String[] a) out.addAll(List.of(a)); else out.add((String) p);
        }
        return out.toArray(String[]::new);
    }

    @Test
    void c1_menusGainEquipmentAndBinSlots() throws Exception {
        // hotbar 54-57: helmet, stone, diamond, boots; head 63, legs 65, feet 66, bin 68; container slot 0
        Game game = play(List.of(), lines("give iron_helmet", "give stone 64", "give diamond", "give iron_boots",
                "open chest", "tick 5",
                click(351, 338, 0), click(427, 255, 0), click(389, 255, 0), // helmet: legs refuse it, head takes it
                click(370, 338, 0), click(366, 255, 0), click(389, 338, 0), click(366, 255, 0), // stone, then diamond, into the bin
                click(408, 338, 0), click(351, 166, 0), click(351, 166, 1), // boots into the chest, shift-click back
                "give apple 5", "click 351 338 1", "release 351 338 1", click(484, 255, 0), "give diamond 2", // 3 in offhand 67
                click(351, 338, 0), click(370, 166, 0), click(370, 338, 0), click(351, 166, 0), // the rest into the chest,
                click(351, 166, 1), click(370, 166, 1), "tick 2", "dump", // shift-clicked past the bin and offhand
                "key 256", "open crafting_table", "dump", "key 256", "open furnace", "dump", "key 256", "open enchanting_table", "dump"));
        List<String> d = dumps(game);
        String chest = d.get(0);
        // Dump 0 is the chest, then the crafting table, furnace and enchanting table in the order
        // they are opened.
        assertTrue(slot(chest, 63).endsWith("1 minecraft:iron_helmet"), chest);
        // After splitting on spaces, field 2 is the count, or "-" for an empty slot: the legs slot
        // stayed empty.
        assertEquals("-", slot(chest, 65).split(" ")[2]);
        assertTrue(slot(chest, 62).endsWith("1 minecraft:iron_boots"), chest); // not into feet (66) or the bin (68)
        assertTrue(slot(chest, 66).endsWith("-") && slot(chest, 68).endsWith("1 minecraft:diamond"), chest);
        assertFalse(chest.contains("minecraft:stone"), chest); // binned stone destroyed when the diamond replaced it
        assertTrue(slot(chest, 67).endsWith(" 3 minecraft:apple") && slot(chest, 61).endsWith(" 2 minecraft:diamond"), chest);
        // No slot 69 exists, so the chest menu ends at the bin, index 68.
        assertEquals("none", slot(chest, 69));
        // Index 0 is padding so that i lines up with the dumps. Each menu must have slot size-1
        // but no slot size; for example, the crafting table has slot 51 and no slot 52.
        for (int i = 1; i <= 3; i++) {
            int size = new int[] {0, 52, 45, 44}[i];
            assertFalse(slot(d.get(i), size - 1).equals("none") || !slot(d.get(i), size).equals("none"), d.get(i));
        }
    }

    @Test
    void c1_bindingCurseKeepsArmourOnInAddedSlots() throws Exception {
        // survival: a helmet with the binding curse is put on in the crafting table's head slot, then each menu's head slot is clicked
        String[] blocks = {"crafting_table", "enchanting_table", "shulker_box", "furnace", "chest"};
        // The click at (351, 338) picks up the helmet from hotbar slot 0, and the click at (389,
        // 255) drops it into the crafting table's head slot.
        List<Object> input = new ArrayList<>(List.of("give iron_helmet", "enchant binding_curse", "open crafting_table", "tick 5",
                click(351, 338, 0), click(389, 255, 0), "key 256"));
        // Each block adds one dump, so dump i belongs to blocks[i].
        for (String block : blocks) input.addAll(List.of("open " + block, "tick 5", click(389, 255, 0), "tick 2", "dump", "key 256"));
        List<String> d = dumps(play(List.of(), lines(input.toArray())));
        for (int i = 0; i < blocks.length; i++) { // still worn, and drawn once (nothing on the cursor)
            assertTrue(d.get(i).contains(" 381 247 1 minecraft:iron_helmet binding_curse=1\n"), blocks[i] + d.get(i));
            // Splitting with limit -1 keeps trailing empties, so length minus 1 counts the
            // occurrences of that item line at (381, 247); exactly one is required.
            assertEquals(1, d.get(i).split("\nitem \"minecraft:iron_helmet\" 381 247 ", -1).length - 1, blocks[i] + d.get(i));
        }
    }

    @Test
    void c2_chestScreensDrawTheirVariantArt() throws Exception {
        // A chest is opened at x 1 and then at the origin; the dump after the second is expected
        // to show the double chest art, with slot indices up to 95.
        Game game = play(List.of(), "tp 1 0 0", "open chest", "key 256", "tp 0 0 0", "open chest", "tick 5", "dump", "key 256",
                "open barrel", "tick 5", "dump", "key 256", "open ender_chest", "tick 5", "dump", "key 256",
                "open exposed_copper_chest", "tick 5", "dump");
        List<String> d = dumps(game);
        has(d.get(0), "texture \"minecraft:textures/gui/container/doublechestbg.png\" 321 94 212 292",
                "slot 0 343 130 -", "slot 95 358 275 -", "text \"container.chestDouble\" 364 114");
        has(d.get(1), "texture \"elvifen:textures/gui/container/barrel.png\" 321 122 212 236",
                "slot 26 495 194 -", "slot 54 343 330 -", "text \"container.barrel\" 379 142");
        has(d.get(2), "texture \"elvifen:textures/gui/container/ender.png\" 321 122 212 236");
        has(d.get(3), "texture \"elvifen:textures/gui/container/copper/exposed.png\" 321 122 212 236");
    }

    @Test
    void c3_shulkerBoxUsesItsDyeColour() throws Exception {
        String dump = play(List.of(), "open red_shulker_box", "tick 5", "dump").lastDump();
        has(dump, "texture \"elvifen:textures/gui/container/shulker/red.png\" 321 122 212 236",
                "text \"block.minecraft.red_shulker_box\"");
    }

    @Test
    void c4_hopperAndDispenserPanelsWithTitles() throws Exception {
        List<String> d = dumps(play(List.of(), "open hopper", "tick 5", "dump", "key 256", "open dispenser", "tick 5", "dump"));
        // Hopper slots 0 and 4 are 76 px apart, which is 19 px per slot.
        has(d.get(0), "panel 321 140 212 200", "texture \"elvifen:textures/gui/container/generic_27.png\" 321 140 212 36",
                "slot 0 381 176 -", "slot 4 457 176 -", "text \"container.hopper\" 379 160");
        // Dispenser slots 0 and 8 are 38 px apart across and 36 px apart down.
        has(d.get(1), "slot 0 400 158 -", "slot 8 438 194 -", "text \"container.dispenser\" 370 142");
    }

    @Test
    void c5_craftingTableArtLayoutAndResult() throws Exception {
        // One log moved from the hotbar into grid slot 1 must give 4 planks in result slot 0. The
        // click at (515, 253) is then expected to show the wider craftingbookopen art, 423 px
        // wide.
        List<String> d = dumps(play(List.of(), "give oak_log", "open crafting_table", "tick 5",
                "click 351 338", "release 351 338", "click 351 166", "release 351 166", "tick 2", "dump",
                "click 515 253", "release 515 253", "tick 5", "dump"));
        has(d.get(0), "texture \"minecraft:textures/gui/container/craftingbookclosed.png\" 321 122 212 236",
                "slot 0 457 176 4 minecraft:oak_planks", "slot 1 343 158 1 minecraft:oak_log", "text \"container.crafting\" 373 140");
        has(d.get(1), "texture \"minecraft:textures/gui/container/craftingbookopen.png\" 215 122 423 236");
    }

    @Test
    void c6_furnaceDrawsProgressFromTheMenu() throws Exception {
        String dump = play(List.of(), "give raw_iron 3", "give oak_log 2", "open furnace", "tick 5",
                "click 351 338", "release 351 338", "click 385 160", "release 385 160",
                "click 370 338", "release 370 338", "click 385 196", "release 385 196", "tick 100", "dump").lastDump();
        has(dump, "texture \"minecraft:textures/gui/container/furnacebookclosed.png\" 321 122 212 236",
                "slot 0 377 152 3 minecraft:raw_iron", "slot 1 377 188 1 minecraft:oak_log", "slot 2 437 170 -");
        Matcher arrow = Pattern.compile("\ntexture \"elvifen:textures/gui/arrow.png\" 397 169 (\\d+) 16").matcher(dump);
        // The arrow's drawn width follows smelting progress; after 100 ticks it must be 8 to 12
        // px, which leaves room for tick timing.
        assertTrue(arrow.find() && Integer.parseInt(arrow.group(1)) >= 8 && Integer.parseInt(arrow.group(1)) <= 12, dump);
        // Only the fire's x is fixed; its y and size may vary with the fuel left.
        assertTrue(dump.contains("\ntexture \"elvifen:textures/gui/fire.png\" 377 "), dump);
    }

    @Test
    void c7_enchantingEntriesTooltipAndClick() throws Exception {
        // The sword and lapis go into slots 0 and 1. The button-less drag only hovers (400, 145)
        // for the first dump, and the click then picks that option.
        List<String> d = dumps(play(List.of(), "give diamond_sword", "give lapis_lazuli 3", "xp 1000", "open enchanting_table", "tick 5",
                "click 351 338", "release 351 338", "click 344 177", "release 344 177",
                "click 370 338", "release 370 338", "click 364 177", "release 364 177",
                "drag 400 145 0 0", "tick 3", "dump", "click 400 145", "release 400 145", "tick 3", "dump"));
        has(d.get(0), "texture \"minecraft:textures/gui/container/enchantbg.png\" 321 122 212 236",
                "sprite \"minecraft:container/enchanting_table/enchantment_slot_highlighted\" 381 136 108 19",
                "sprite \"minecraft:container/enchanting_table/level_1\" 382 137 16 16", "text \"1 Lapis Lazuli\"",
                "text \"container.enchant\" 376 136 102 9 ff666666");
        // Any enchantment name with a one-digit level is accepted.
        assertTrue(slot(d.get(1), 0).matches("336 169 1 minecraft:diamond_sword \\w+=\\d"), d.get(1));
        // 3 lapis minus 1 spent leaves 2.
        assertEquals("356 169 2 minecraft:lapis_lazuli", slot(d.get(1), 1)); // one enchanting, one lapis
    }

    @Test
    void c8_inventoryShowsTheProfilePane() throws Exception {
        // GLFW key 69 is E. The shift-click (mods 1) on hotbar slot 0 at (245, 338) must put the
        // helmet into slot 5.
        String dump = play(List.of(), "give iron_helmet", "time 13000", "biome desert", "tp 12 64 -7", "xp 30", "key 69", "tick 5",
                "click 245 338 0 1", "release 245 338 0 1", "tick 3", "dump").lastDump();
        // Time 13000 at 1000 ticks per hour, counted from 6:00, gives 19:00, shown as "7:00 PM".
        has(dump, "texture \"elvifen:textures/gui/inventory/player_profile_bg.png\" 215 122 423 236",
                "slot 5 275 247 1 minecraft:iron_helmet", "slot 36 237 330 -", "text \"7:00 PM, Day 1\"", "text \"Player\"",
                "text \"XYZ: 12, 64, -7\"", "text \"Biome: Desert\"", "text \"Level 3\"", "text \"165/165\"", "entity \"Player yaw=");
    }

    @Test
    void c9_tooltipsGetTheNineSlicePanel() throws Exception {
        // The button-less drag only moves the mouse onto the diamond in hotbar slot 0.
        String dump = play(List.of(), "give diamond", "key 69", "tick 5", "drag 245 338 0 0", "tick 2", "dump").lastDump();
        // text 12 px right of and above the mouse; the panel from 6 px before it, text size + (12, 16)
        has(dump, "text \"item.minecraft.diamond\" 257 326 132 9", "texture \"elvifen:textures/gui/tooltip.png\" 251 320 2 2",
                "texture \"elvifen:textures/gui/tooltip.png\" 253 322 140 16", "texture \"elvifen:textures/gui/tooltip.png\" 393 338 2 6");
        // No sprite path containing tooltip/background may appear, so only the tooltip.png pieces
        // are drawn.
        assertFalse(dump.contains("tooltip/background"), dump);
    }

    @Test
    void c10_slotAndTitleEditors() throws Exception {
        // GLFW keys: 295 is F6, 262 right, 264 down, 265 up, 80 P, 76 L and 55 is 7.
        String dump = play(List.of(DEV), lines("open chest", "tick 5", "key 295", "click 351 166", "release 351 166",
                "key 262", "key 264", click(370, 166, 2), "key 262 2", // Ctrl+click adds slot 1, Ctrl+right moves both 10
                "key 80", "key 295", "key 76", "key 55", "key 265", "tick 3", "dump")).lastDump();
        // Both slots are measured from the panel corner at (321, 122). Slot 0 at (354, 159) is
        // offset (33, 37), and slot 1 at (372, 158) is offset (51, 36), which are the pairs
        // checked in the exported file.
        has(dump, "slot 0 354 159 -", "slot 1 372 158 -", "text \"TITLE [chest] y=19");
        String exported = Files.readString(dir.resolve("config/elvifen/container_slot_offset.json"));
        // Whitespace is stripped, so any pretty-printing of the JSON passes.
        assertTrue(exported.replaceAll("\\s", "").contains("\"slots\":[{\"x\":33,\"y\":37},{\"x\":51,\"y\":36}"), exported);
    }

    @Test
    void a15_devHarnessOpensContainerScreens() throws Exception {
        // Key 256 is Escape and 296 is F7. The click at (440, 170) lands inside the "Plugin 9x2"
        // button, which spans 428..544 across and 165..183 down.
        List<String> d = dumps(play(List.of(DEV), "key 256", "tick 5", "key 296", "tick 5", "dump",
                "click 440 170", "release 440 170", "tick 5", "dump"));
        has(d.get(0), "widget net.minecraft.class_4185 428 165 116 18 \"Plugin 9x2\" true",
                "widget net.minecraft.class_4185 547 291 116 18 \"Shulker: red\" true");
        // A 9x2 menu with only its top strip of the generic_27 art is expected, holding one
        // diamond in slot 0.
        has(d.get(1), "texture \"elvifen:textures/gui/container/generic_27.png\" 321 167 212 18",
                "slot 0 343 167 1 minecraft:diamond", "text \"Plugin Menu 9x2\" 382 151");
    }
}
