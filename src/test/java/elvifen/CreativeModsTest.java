package elvifen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * K8: the creative screen with other mods' stand-ins on the class path (the game's too). They are in none of the
 * default runs: the Surefire executions "creative-mods" (Inventory Item Groups and Smooth Scroll) and
 * "creative-axiom" add stubs' elvifen-stubs-1.0-mods.jar or -axiom.jar; without it a test here is skipped.
 */
class CreativeModsTest {
    /**
     * Matched with endsWith, so it must end the line: a 16 x 16 fill in colour 8000ff00.
     */
    private static final String MARK = " 16 16 8000ff00"; // Inventory Item Groups' mark behind a group's icon

    @Test
    void k8_smoothScrollCreativeSmoothingTurnedOff(@TempDir Path dir) throws Exception {
        // Skipped unless the Smooth Scroll config class is on the test class path.
        assumeTrue(getClass().getClassLoader().getResource("smsk/smoothscroll/cfg/SmScCfg.class") != null);
        // 282 106 is the Colored Blocks tab, as in CreativeTest.k1.
        Game game = CreativeTest.play(dir, List.of(), List.of(), "click 282 106", "release 282 106", "tick 2");
        assertTrue(game.output().contains("Disabled Smooth Scroll's creative screen animation"), game.output());
    }

    @Test
    void k8_inventoryItemGroupsFollowTheGrid(@TempDir Path dir) throws Exception {
        assumeTrue(FabricLoader.getInstance().isModLoaded("inventory_item_groups"));
        // Colored Blocks: its 6 groups (wool, terracotta, ...) closed; then wool, terracotta and concrete opened
        Game game = CreativeTest.play(dir, List.of(), List.of(), "click 282 106", "release 282 106", "tick 2", "dump",
            "click 231 265", "release 231 265", "click 519 265", "release 519 265", "click 465 283", "release 465 283",
            "tick 2", "dump", "click 411 301", "release 411 301", "tick 2", "dump");
        List<String> d = CreativeTest.dumps(game);
        assertEquals(List.of("minecraft:white_wool", "minecraft:white_terracotta", "minecraft:white_concrete",
            "minecraft:white_concrete_powder", "minecraft:white_stained_glass", "minecraft:white_carpet"),
            CreativeTest.grid(d.get(0)), d.get(0));
        // One mark per closed group.
        assertEquals(6, d.get(0).lines().filter(l -> l.endsWith(MARK)).count(), d.get(0));
        List<String> open = CreativeTest.grid(d.get(1));
        assertEquals(51, open.size(), d.get(1));
        assertEquals("minecraft:black_concrete", open.get(47), d.get(1));
        // the closed groups' icons at places 48-50 of the grid, past vanilla's 45 slots, keep their mark
        for (String icon : List.of("fill \"\" 403 293", "fill \"\" 421 293", "fill \"\" 439 293")) {
            assertTrue(d.get(1).contains(icon + MARK), d.get(1));
        }
        // a click on the icon at place 48 (menu slot 57) opens its group
        assertEquals("minecraft:orange_concrete_powder", CreativeTest.grid(d.get(2)).get(49), d.get(2));
    }

    @Test
    void k8_axiomLeavesTheVanillaCreativeScreen(@TempDir Path dir) throws Exception {
        assumeTrue(FabricLoader.getInstance().isModLoaded("axiom"));
        // The apples are given before the inventory key, so hotbar slot 45 shows all 3.
        Game game = CreativeTest.play(dir, List.of(), List.of("give apple 3"), "dump");
        String d = game.lastDump();
        assertTrue(d.startsWith("screen net.minecraft.class_481"), d);
        // vanilla's panel and slot places: the grid's first slot and the hotbar below it
        assertTrue(d.contains("panel 329 172 195 136") && d.contains("slot 0 338 190 ") && d.contains("slot 45 338 284 3 minecraft:apple"), d);
        assertTrue(d.contains("texture \"minecraft:textures/gui/container/creative_inventory/tab_items.png\""), d);
        assertFalse(d.contains("elvifen:textures/gui/creativebg.png") || d.contains("elvifen:container/creative_inventory"), d);
        // CreativeTest.play does not check the exit code, so this test checks it itself.
        assertEquals(0, game.exitCode(), game.output());
    }
}
