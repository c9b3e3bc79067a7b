/*
 * Builds a grid of buttons that each open a container screen backed by a fake menu, filled with
 * sample items and tied to the local player's inventory. method_25426 lays the grid out from the
 * Entry list returned by buildEntries. Each Entry holds a Supplier, so a menu and its screen are
 * only built when that button is clicked. The chest, copper, generic and shulker suppliers first
 * write CopperChestVariant or ShulkerBoxVariant, then construct the screen. Back and method_25419
 * both return to the parent screen.
 */
package elvifen.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import elvifen.util.CopperChestVariant;
import elvifen.util.ShulkerBoxVariant;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1277;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1714;
import net.minecraft.class_1716;
import net.minecraft.class_1718;
import net.minecraft.class_1722;
import net.minecraft.class_1733;
import net.minecraft.class_1767;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3858;
import net.minecraft.class_3873;
import net.minecraft.class_3917;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_476;
import net.minecraft.class_479;
import net.minecraft.class_480;
import net.minecraft.class_486;
import net.minecraft.class_488;
import net.minecraft.class_495;

/**
 * Development-only screen that opens container screens backed by fake menus
 * from a grid of buttons.
 */
@Environment(EnvType.CLIENT)
public class DevHarnessScreen extends class_437 {
    /**
     * Taken from Fabric's development-environment flag; nothing in this class reads it.
     */
    public static final boolean ENABLED = FabricLoader.getInstance().isDevelopmentEnvironment();
    /**
     * Passed as the container id to every fake menu built here.
     */
    private static final int FAKE_CONTAINER_ID = 90;
    private static final int COLUMNS = 4;
    private static final int BUTTON_W = 116;
    private static final int BUTTON_H = 18;
    /**
     * With these values the grid is 4 * (116 + 3) - 3 = 473 pixels wide.
     */
    private static final int GAP = 3;
    // items placed in every third slot of the fake containers
    private static final class_1792[] FILLER = {
            class_1802.field_8477, class_1802.field_20391,
            class_1802.field_8279, class_1802.field_8403
    };
    /**
     * The screen handed to method_1507 by method_25419, which the Back button also calls.
     */
    private final class_437 parent;

    public DevHarnessScreen(class_437 parent) {
        super(class_2561.method_43470("ElviFen Dev Harness"));
        this.parent = parent;
    }

    /**
     * Deferring construction to the Supplier means each click builds a fresh menu and container,
     * and field_1724 is read at click time rather than during layout.
     */
    @Environment(EnvType.CLIENT) private record Entry(String label, Supplier<class_437> open) {}

    protected void method_25426() {
        List<Entry> entries = buildEntries();
        // Ceiling division; buildEntries always adds at least 21 entries, so rows is at least 6.
        // For 37 entries, (37 + 3) / 4 = 10 rows, and gridH = 10 * 18 + 9 * 3 = 207.
        int rows = (entries.size() + COLUMNS - 1) / COLUMNS;
        int gridW = COLUMNS * (BUTTON_W + GAP) - GAP;
        int gridH = rows * BUTTON_H + (rows - 1) * GAP;
        int originX = (this.field_22789 - gridW) / 2;
        // Centres the grid together with the Back button and its 3 * GAP spacing below it. The
        // clamp keeps the top at 4 when the content is taller than the screen. For a height of 400
        // and gridH 207, (400 - 207 - 18 - 9) / 2 = 83.
        int originY = Math.max(4, (this.field_22790 - gridH - BUTTON_H - 3 * GAP) / 2);
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            // Row-major placement: index 5 lands in column 1, row 1, at originX + 119, originY +
            // 21.
            int x = originX + (i % COLUMNS) * (BUTTON_W + GAP);
            int y = originY + (i / COLUMNS) * (BUTTON_H + GAP);
            method_37063(class_4185.method_46430(class_2561.method_43470(entry.label()),
                    button -> this.field_22787.method_1507(entry.open().get())
            ).method_46434(x, y, BUTTON_W, BUTTON_H).method_46431());
        }
        // Centred horizontally and placed 3 * GAP below the last grid row.
        method_37063(class_4185.method_46430(class_2561.method_43470("Back"),
                button -> method_25419()
        ).method_46434(this.field_22789 / 2 - BUTTON_W / 2, originY + gridH + 3 * GAP, BUTTON_W, BUTTON_H).method_46431());
    }

    /** Builds the list of screens the harness can open, one entry per button. */
    private List<Entry> buildEntries() {
        // The order of additions is the row-major order of the buttons on screen.
        List<Entry> entries = new ArrayList<>();
        // vanilla surfaces
        entries.add(chest("Chest (9x3)", "container.chest", 3));
        entries.add(chest("Double chest (9x6)", "container.chestDouble", 6));
        entries.add(chest("Barrel", "container.barrel", 3));
        entries.add(chest("Ender chest", "container.enderchest", 3));
        // copper oxidation themes on the same chest geometry
        for (String stage : new String[]{"unaffected", "exposed", "weathered", "oxidized"}) {
            entries.add(copperChest("Copper: " + stage, stage, 3));
        }
        entries.add(copperChest("Copper double", "unaffected", 6));
        // generic 9-wide plugin menus at every supported height
        for (int rows = 1; rows <= 6; rows++) {
            entries.add(genericMenu(rows));
        }
        // non-generic geometries
        entries.add(new Entry("Hopper 5x1", () -> {
            // These five entries build their own menu classes with FAKE_CONTAINER_ID and the
            // player inventory, and write neither variant holder. The hopper gets filled(5) and
            // the dispenser filled(9); the furnace, crafting and enchanting menus get no filled
            // container.
            class_1661 inv = this.field_22787.field_1724.method_31548();
            return new class_488(new class_1722(FAKE_CONTAINER_ID, inv, filled(5)), inv,
                    class_2561.method_48321("container.hopper", "Item Hopper"));
        }));
        entries.add(new Entry("Dispenser 3x3", () -> {
            class_1661 inv = this.field_22787.field_1724.method_31548();
            return new class_480(new class_1716(FAKE_CONTAINER_ID, inv, filled(9)), inv,
                    class_2561.method_48321("container.dispenser", "Dispenser"));
        }));
        entries.add(new Entry("Furnace", () -> {
            class_1661 inv = this.field_22787.field_1724.method_31548();
            return new class_3873(new class_3858(FAKE_CONTAINER_ID, inv), inv,
                    class_2561.method_48321("container.furnace", "Furnace"));
        }));
        entries.add(new Entry("Crafting table", () -> {
            class_1661 inv = this.field_22787.field_1724.method_31548();
            return new class_479(new class_1714(FAKE_CONTAINER_ID, inv), inv,
                    class_2561.method_48321("container.crafting", "Crafting"));
        }));
        entries.add(new Entry("Enchanting table", () -> {
            class_1661 inv = this.field_22787.field_1724.method_31548();
            return new class_486(new class_1718(FAKE_CONTAINER_ID, inv), inv,
                    class_2561.method_48321("container.enchant", "Enchant"));
        }));
        // the uncoloured shulker box, then one per dye colour
        entries.add(shulker("Shulker: base", null));
        // One entry per class_1767 constant, labelled with its method_7792 result.
        for (class_1767 color : class_1767.values()) {
            entries.add(shulker("Shulker: " + color.method_7792(), color));
        }
        return entries;
    }

    private Entry chest(String label, String titleKey, int rows) {
        return new Entry(label, () -> {
            // Records null, so plain chests also write CopperChestVariant before their menu is
            // built, just as copper entries write their stage.
            CopperChestVariant.record(null);
            class_1661 inv = this.field_22787.field_1724.method_31548();
            // The container size tracks the row count, e.g. 6 rows gives 9 * 6 = 54 slots.
            class_1707 menu = new class_1707(menuType(rows), FAKE_CONTAINER_ID, inv, filled(9 * rows), rows);
            return new class_476(menu, inv, class_2561.method_43471(titleKey));
        });
    }

    private Entry copperChest(String label, String stage, int rows) {
        return new Entry(label, () -> {
            // The stage is recorded before the menu and screen are constructed.
            CopperChestVariant.record(stage);
            class_1661 inv = this.field_22787.field_1724.method_31548();
            class_1707 menu = new class_1707(menuType(rows), FAKE_CONTAINER_ID, inv, filled(9 * rows), rows);
            // The title key depends on height: 6 rows uses "container.chestDouble", any other
            // count uses "container.chest".
            return new class_476(menu, inv, class_2561.method_43471(rows == 6 ? "container.chestDouble" : "container.chest"));
        });
    }

    private Entry genericMenu(int rows) {
        return new Entry("Plugin 9x" + rows, () -> {
            CopperChestVariant.record(null);
            class_1661 inv = this.field_22787.field_1724.method_31548();
            class_1707 menu = new class_1707(menuType(rows), FAKE_CONTAINER_ID, inv, filled(9 * rows), rows);
            // A literal title rather than a translation key.
            return new class_476(menu, inv, class_2561.method_43470("Plugin Menu 9x" + rows));
        });
    }

    private Entry shulker(String label, class_1767 color) {
        return new Entry(label, () -> {
            // Null for the base entry; shulker entries leave CopperChestVariant untouched.
            ShulkerBoxVariant.record(color);
            class_1661 inv = this.field_22787.field_1724.method_31548();
            // Always 27 slots, whatever the colour.
            class_1733 menu = new class_1733(FAKE_CONTAINER_ID, inv, filled(27));
            return new class_495(menu, inv, class_2561.method_48321("container.shulkerBox", "Shulker Box"));
        });
    }

    private static class_3917<class_1707> menuType(int rows) {
        // Rows 1, 2, 4, 5 and 6 have their own types; 3 and any value outside 1 to 6 fall to
        // field_17326.
        return switch (rows) {
            case 1 -> class_3917.field_18664;
            case 2 -> class_3917.field_18665;
            case 4 -> class_3917.field_18666;
            case 5 -> class_3917.field_18667;
            case 6 -> class_3917.field_17327;
            default -> class_3917.field_17326;
        };
    }

    private static class_1277 filled(int size) {
        class_1277 container = new class_1277(size);
        // Fills every third slot starting at 0, cycling through FILLER once every four filled
        // slots. For size 9, slots 0, 3 and 6 get FILLER[0], [1] and [2]; for size 5, slots 0 and
        // 3. Size 0 leaves the container empty.
        for (int i = 0; i < size; i += 3) {
            class_1792 item = FILLER[(i / 3) % FILLER.length];
            // field_20391 is placed as a stack of 64; the other fillers as single items.
            container.method_5447(i, new class_1799(item, item == class_1802.field_20391 ? 64 : 1));
        }
        return container;
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(this.parent);
    }
}
