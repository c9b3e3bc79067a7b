// Stand-in for Minecraft's Items (class_1802), so ElviFen runs without the game.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// The items the mod names, the armour pieces, and the few the stand-in's menus and recipe book (class_516) need.
public class class_1802 { // Items
    private static final Map<String, class_1792> BY_ID = new LinkedHashMap<>();
    public static final class_1792 field_20391 = item("stone", 64, 0, null); // STONE
    public static final class_1792 field_20412 = item("cobblestone", 64, 0, null); // COBBLESTONE
    public static final class_1792 field_8583 = item("oak_log", 64, 0, null); // OAK_LOG
    public static final class_1792 field_8118 = item("oak_planks", 64, 0, null); // OAK_PLANKS
    public static final class_1792 field_8600 = item("stick", 64, 0, null); // STICK
    public static final class_1792 field_8465 = item("crafting_table", 64, 0, null); // CRAFTING_TABLE
    public static final class_1792 field_8599 = item("iron_ore", 64, 0, null); // IRON_ORE
    public static final class_1792 field_33400 = item("raw_iron", 64, 0, null); // RAW_IRON
    public static final class_1792 field_8281 = item("obsidian", 64, 0, null); // OBSIDIAN
    public static final class_1792 field_8866 = item("command_block", 64, 0, null); // COMMAND_BLOCK
    public static final class_1792 field_8477 = item("diamond", 64, 0, null); // DIAMOND
    public static final class_1792 field_8620 = item("iron_ingot", 64, 0, null); // IRON_INGOT
    public static final class_1792 field_8725 = item("redstone", 64, 0, null); // REDSTONE
    public static final class_1792 field_8759 = item("lapis_lazuli", 64, 0, null); // LAPIS_LAZULI
    public static final class_1792 field_8279 = item("apple", 64, 0, null); // APPLE
    public static final class_1792 field_8176 = item("cooked_beef", 64, 0, null); // COOKED_BEEF
    public static final class_1792 field_8403 = item("iron_pickaxe", 1, 250, null); // IRON_PICKAXE
    public static final class_1792 field_8802 = item("diamond_sword", 1, 1561, null); // DIAMOND_SWORD
    public static final class_1792 field_8255 = item("shield", 1, 336, class_1304.field_6171); // SHIELD
    public static final class_1792 field_8743 = item("iron_helmet", 1, 165, class_1304.field_6169); // IRON_HELMET
    public static final class_1792 field_8523 = item("iron_chestplate", 1, 240, class_1304.field_6174); // IRON_CHESTPLATE
    public static final class_1792 field_8396 = item("iron_leggings", 1, 225, class_1304.field_6172); // IRON_LEGGINGS
    public static final class_1792 field_8660 = item("iron_boots", 1, 195, class_1304.field_6166); // IRON_BOOTS
    public static final class_1792 field_8805 = item("diamond_helmet", 1, 363, class_1304.field_6169); // DIAMOND_HELMET
    public static final class_1792 field_8058 = item("diamond_chestplate", 1, 528, class_1304.field_6174); // DIAMOND_CHESTPLATE
    public static final class_1792 field_8348 = item("diamond_leggings", 1, 495, class_1304.field_6172); // DIAMOND_LEGGINGS
    public static final class_1792 field_8285 = item("diamond_boots", 1, 429, class_1304.field_6166); // DIAMOND_BOOTS

    /** Stone-like blocks, each with its stairs, slab and wall (vanilla's; the recipe book needs more than a screenful). */
    public static final List<String> STONES = List.of("cobblestone", "mossy_cobblestone", "stone_bricks", "mossy_stone_bricks",
            "granite", "diorite", "andesite", "sandstone", "red_sandstone", "bricks", "mud_bricks", "nether_bricks",
            "red_nether_bricks", "prismarine", "end_stone_bricks", "blackstone", "polished_blackstone",
            "polished_blackstone_bricks", "cobbled_deepslate", "polished_deepslate", "deepslate_bricks", "deepslate_tiles",
            "tuff", "polished_tuff", "tuff_bricks", "resin_bricks");

    static {
        for (String block : STONES) {
            if (byId(block) == null) item(block, 64, 0, null);
            for (String shape : List.of("_stairs", "_slab", "_wall")) item(stoneBase(block) + shape, 64, 0, null);
        }
    }

    /** "stone_bricks" -> "stone_brick": the prefix of the block's stairs, slab and wall. */
    public static String stoneBase(String block) {
        return block.replaceFirst("(brick|tile)s$", "$1");
    }

    private static class_1792 item(String path, int maxStack, int maxDamage, class_1304 slot) {
        class_1792 item = new class_1792("minecraft:" + path, maxStack, maxDamage, slot);
        BY_ID.put("minecraft:" + path, item);
        return item;
    }

    /** Stand-in lookup for the loop's give command: "iron_helmet" or "minecraft:iron_helmet"; null if unknown. */
    public static class_1792 byId(String id) {
        // An unknown id gives null here; the game's item registry gives air.
        return BY_ID.get(id.contains(":") ? id : "minecraft:" + id);
    }
}
