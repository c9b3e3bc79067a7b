// Stand-in for Minecraft's Main (net.minecraft.client.main.Main), so ElviFen runs without the game.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.locks.LockSupport;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_11582;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1714;
import net.minecraft.class_1767;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2480;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_3858;
import net.minecraft.class_3873;
import net.minecraft.class_3919;
import net.minecraft.class_3965;
import net.minecraft.class_437;
import net.minecraft.class_479;
import net.minecraft.class_5955;
import net.minecraft.class_6880;
import net.minecraft.class_746;

/**
 * The stand-in game: {@code --gameDir DIR} (default {@code run}); each line of standard input is one
 * input, then one tick and one frame, at 20 ticks a second. End of input quits; exit code 1 if a mixin transform failed.
 */
public class Main {
    public static void main(String[] args) throws IOException {
        System.exit(run(args, new InputStreamReader(System.in, StandardCharsets.UTF_8), System.out));
    }

    /** Runs the game on the given input; returns the exit code. */
    public static int run(String[] args, Reader input, PrintStream out) throws IOException {
        String gameDir = "run";
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) gameDir = args[++i];
        }
        class_310 mc = new class_310(new File(gameDir));
        BufferedReader reader = new BufferedReader(input);
        String line;
        long next = System.nanoTime();
        while (mc.isRunning() && (line = reader.readLine()) != null) {
            int steps = command(mc, line.trim(), out);
            for (int i = 0; i < steps && mc.isRunning(); i++) {
                // The game runs 20 ticks a second; the mod's animations follow the real clock.
                long wait = next - System.nanoTime();
                if (wait > 0) {
                    LockSupport.parkNanos(wait);
                }
                next = Math.max(next, System.nanoTime()) + 50_000_000L;
                mc.method_1523(true); // runTick
            }
        }
        mc.method_1592(); // stop
        out.flush();
        return FabricLoaderImpl.INSTANCE.failures().isEmpty() ? 0 : 1;
    }

    /** Applies one input line; returns how many ticks (each with a frame) follow it. */
    public static int command(class_310 mc, String line, PrintStream out) {
        String[] a = line.isEmpty() ? new String[0] : line.split("\\s+");
        if (a.length == 0) return 1;
        try {
            switch (a[0]) {
                case "click" -> {
                    mc.field_1729.method_1600(d(a[1]), d(a[2]), 0, 0);
                    mc.field_1729.method_1601(a.length > 3 ? Integer.parseInt(a[3]) : 0, true);
                }
                case "release" -> {
                    mc.field_1729.method_1600(d(a[1]), d(a[2]), 0, 0);
                    mc.field_1729.method_1601(a.length > 3 ? Integer.parseInt(a[3]) : 0, false);
                }
                case "drag" -> mc.field_1729.method_1600(d(a[1]), d(a[2]), d(a[3]), d(a[4]));
                case "scroll" -> {
                    mc.field_1729.method_1600(d(a[1]), d(a[2]), 0, 0);
                    mc.field_1729.method_1598(d(a[3]));
                }
                case "key" -> mc.field_1774.method_1466(Integer.parseInt(a[1]), 0, 0);
                case "type" -> {
                    String text = line.substring(4).replaceFirst("^\\s", "");
                    text.codePoints().forEach(cp -> mc.field_1774.method_1457(cp, 0));
                }
                case "tick" -> {
                    return a.length > 1 ? Integer.parseInt(a[1]) : 1;
                }
                case "resize" -> mc.method_15993(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
                case "dump" -> dump(mc, out);
                default -> worldCommand(mc, a, out);
            }
        } catch (RuntimeException e) {
            out.println("command failed: " + line + ": " + e);
        }
        return 1;
    }

    /** Player actions in a world, as the game's commands or a right click would do them. */
    private static void worldCommand(class_310 mc, String[] a, PrintStream out) {
        class_746 player = mc.field_1724;
        if (player == null) {
            out.println("not in a world: " + String.join(" ", a));
            return;
        }
        switch (a[0]) {
            case "gamemode" -> { // gamemode survival|creative|adventure|spectator
                class_1934 type = class_1934.method_8385(a[1]);
                mc.method_1576().method_27728().method_211(type);
                mc.field_1761.method_2907(type);
            }
            case "give" -> { // give ITEM [COUNT]
                class_1792 item = class_1802.byId(a[1]);
                if (item == null) throw new IllegalArgumentException("unknown item " + a[1]);
                player.method_31548().method_7394(new class_1799(item, a.length > 2 ? Integer.parseInt(a[2]) : 1));
            }
            case "effect" -> { // effect NAME [SECONDS|infinite] [AMPLIFIER]
                class_6880<class_1291> effect = class_1294.byName(a[1]);
                if (effect == null) throw new IllegalArgumentException("unknown effect " + a[1]);
                player.method_6092(new class_1293(effect, a.length > 2 && a[2].equals("infinite") ? -1 : (a.length > 2 ? Integer.parseInt(a[2]) : 30) * 20,
                        a.length > 3 ? Integer.parseInt(a[3]) : 0));
            }
            case "xp" -> player.method_7255(Integer.parseInt(a[1])); // xp POINTS
            case "time" -> mc.field_1687.setDayTime(Long.parseLong(a[1])); // time TICKS
            case "biome" -> mc.field_1687.setBiome(a[1]); // biome NAME
            case "tp" -> player.method_5814(d(a[1]), d(a[2]), d(a[3])); // tp X Y Z
            case "open" -> { // open BLOCK: the block is placed before the player and used (right click)
                class_2248 block = block(a[1]);
                class_2338 pos = new class_2338((int) Math.floor(player.method_23317()),
                        (int) Math.floor(player.method_23318()), (int) Math.floor(player.method_23321()) + 1);
                mc.field_1687.method_8652(pos, block.method_9564(), 3); // setBlock
                mc.field_1761.method_2896(player, class_1268.field_5808, new class_3965(pos)); // useItemOn
            }
            default -> out.println("unknown command: " + String.join(" ", a));
        }
    }

    /** shulker_box, COLOR_shulker_box, copper_chest, exposed_/weathered_/oxidized_copper_chest, crafting_table, furnace. */
    private static class_2248 block(String id) {
        String name = id.startsWith("minecraft:") ? id.substring(10) : id;
        if (name.equals("crafting_table") || name.equals("furnace")) return new class_2248() { // CraftingTableBlock, FurnaceBlock
            @Override
            protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) { // useWithoutItem
                class_1661 inv = player.method_31548();
                if (name.equals("furnace")) {
                    class_3858 menu = new class_3858(1, inv, level.containerAt(pos, 3), new class_3919(4));
                    return openMenu(player, menu, new class_3873(menu, inv, class_2561.method_43471("container.furnace")));
                }
                class_1714 menu = new class_1714(1, inv);
                return openMenu(player, menu, new class_479(menu, inv, class_2561.method_43471("container.crafting")));
            }
        };
        if (name.equals("shulker_box")) return new class_2480(null);
        for (class_1767 color : class_1767.values()) {
            if (name.equals(color.method_7792() + "_shulker_box")) return new class_2480(color);
        }
        for (class_5955.class_5811 state : class_5955.class_5811.values()) {
            String prefix = state == class_5955.class_5811.UNAFFECTED ? "" : state.name().toLowerCase(Locale.ROOT) + "_";
            if (name.equals(prefix + "copper_chest")) return new class_11582(state);
        }
        throw new IllegalArgumentException("unknown block " + id);
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }

    /** Prints the screen, its widgets and what the last frame drew, one item a line. */
    public static void dump(class_310 mc, PrintStream out) {
        class_437 screen = mc.field_1755;
        out.println("screen " + (screen == null ? "none" : screen.getClass().getName()));
        if (screen != null) {
            for (class_364 child : screen.method_25396()) {
                if (child instanceof class_339 w) {
                    out.println("widget " + w.getClass().getName() + " " + w.method_46426() + " " + w.method_46427()
                            + " " + w.method_25368() + " " + w.method_25364() + " \"" + w.method_25369().getString()
                            + "\" " + w.field_22763);
                }
            }
        }
        class_332 frame = mc.field_1773.lastFrame();
        if (frame != null) {
            for (class_332.Drawn d : frame.drawn) {
                out.println(d.kind() + " \"" + d.what() + "\" " + d.x() + " " + d.y() + " " + d.w() + " " + d.h()
                        + " " + String.format("%08x", d.color()));
            }
        }
        out.println("end");
        out.flush();
    }
}
