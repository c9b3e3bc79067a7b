// Stand-in for Minecraft's Main (net.minecraft.client.main.Main), so ElviFen runs without the game.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_11200;
import net.minecraft.class_11582;
import net.minecraft.class_1134;
import net.minecraft.class_1258;
import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_156;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1707;
import net.minecraft.class_1714;
import net.minecraft.class_1716;
import net.minecraft.class_1718;
import net.minecraft.class_1722;
import net.minecraft.class_1767;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2480;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_3705;
import net.minecraft.class_3706;
import net.minecraft.class_3858;
import net.minecraft.class_3871;
import net.minecraft.class_3873;
import net.minecraft.class_3874;
import net.minecraft.class_3914;
import net.minecraft.class_3917;
import net.minecraft.class_3919;
import net.minecraft.class_3965;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_476;
import net.minecraft.class_479;
import net.minecraft.class_480;
import net.minecraft.class_486;
import net.minecraft.class_488;
import net.minecraft.class_500;
import net.minecraft.class_5955;
import net.minecraft.class_6880;
import net.minecraft.class_746;
import net.minecraft.class_7924;

/**
 * The stand-in game: {@code --gameDir DIR} (default {@code run}); each line of standard input is one
 * input, then one tick and one frame, at 20 ticks a second. End of input quits; exit code 1 if a mixin transform failed.
 */
public class Main {
    /**
     * Unlike the real client entry point, which opens a game window and takes no input from
     * standard input, this one feeds standard input to run and exits with the code run returns.
     */
    public static void main(String[] args) throws IOException {
        System.exit(run(args, new InputStreamReader(System.in, StandardCharsets.UTF_8), System.out));
    }

    /** Runs the game on the given input; returns the exit code. */
    public static int run(String[] args, Reader input, PrintStream out) throws IOException {
        // The game directory defaults to run here, where the real Main defaults to the current
        // directory; every argument other than --gameDir is ignored, while the real Main parses
        // many launch options.
        String gameDir = "run";
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) gameDir = args[++i];
        }
        class_310 mc = new class_310(new File(gameDir));
        BufferedReader reader = new BufferedReader(input);
        String line;
        long next = System.nanoTime();
        // The loop ends at end of input or once the game stops, rather than when the game window
        // is closed as in the real client.
        while (mc.isRunning() && (line = reader.readLine()) != null) {
            int steps = command(mc, line.trim(), out);
            for (int i = 0; i < steps && mc.isRunning(); i++) {
                // The game runs 20 ticks a second; the mod's animations follow the real clock.
                long wait = next - System.nanoTime();
                if (wait > 0) {
                    LockSupport.parkNanos(wait);
                }
                // next moves 50 ms past the later of the planned time and now, so a late tick
                // pushes later ticks back instead of letting them catch up. For example, a tick
                // due at 1.000 s that starts at 1.080 s sets the next one due at 1.130 s. The real
                // client paces ticks with its own timer instead.
                next = Math.max(next, System.nanoTime()) + 50_000_000L;
                mc.method_1523(true); // runTick
            }
        }
        mc.method_1592(); // stop
        out.flush();
        // The real Main has no such exit status. Here, any mixin transform failure that the loader
        // recorded turns a normal end of input into exit code 1.
        return FabricLoaderImpl.INSTANCE.failures().isEmpty() ? 0 : 1;
    }

    /** Applies one input line; returns how many ticks (each with a frame) follow it. */
    public static int command(class_310 mc, String line, PrintStream out) {
        String[] a = line.isEmpty() ? new String[0] : line.split("\\s+");
        if (a.length == 0) return 1;
        // The real Main has no input commands. Here, a malformed or failing command is only
        // printed, and it still yields one tick, so the rest of the input keeps running.
        try {
            switch (a[0]) {
                case "click" -> {
                    mc.field_1729.method_1600(d(a[1]), d(a[2]), 0, 0);
                    mc.field_1729.method_1601(a.length > 3 ? Integer.parseInt(a[3]) : 0, a.length > 4 ? Integer.parseInt(a[4]) : 0, true);
                }
                case "release" -> {
                    mc.field_1729.method_1600(d(a[1]), d(a[2]), 0, 0);
                    mc.field_1729.method_1601(a.length > 3 ? Integer.parseInt(a[3]) : 0, a.length > 4 ? Integer.parseInt(a[4]) : 0, false);
                }
                case "drag" -> mc.field_1729.method_1600(d(a[1]), d(a[2]), d(a[3]), d(a[4]));
                case "scroll" -> {
                    mc.field_1729.method_1600(d(a[1]), d(a[2]), 0, 0);
                    mc.field_1729.method_1598(d(a[3]));
                }
                case "key" -> mc.field_1774.method_1466(Integer.parseInt(a[1]), 0, a.length > 2 ? Integer.parseInt(a[2]) : 0);
                case "type" -> {
                    String text = line.substring(4).replaceFirst("^\\s", "");
                    text.codePoints().forEach(cp -> mc.field_1774.method_1457(cp, 0));
                }
                case "tick" -> {
                    return a.length > 1 ? Integer.parseInt(a[1]) : 1;
                }
                case "resize" -> mc.method_15993(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
                case "dump" -> dump(mc, out);
                case "lan" -> class_1134.announce( // lan MOTD ADDRESS: a game on the LAN announces itself
                        line.substring(4, line.lastIndexOf(' ')).trim(), a[a.length - 1]);
                case "multiplayer" -> mc.method_1507(new class_500(mc.field_1755)); // a Multiplayer button (vanilla's, another mod's)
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
            case "enchant" -> { // enchant NAME [LEVEL]: the held item, as the game's /enchant command
                class_1799 held = player.method_6118(class_1304.field_6173);
                if (held.method_7960()) throw new IllegalArgumentException("no item in hand");
                class_2378<class_1887> registry = mc.field_1687.method_30349().method_30530(class_7924.field_41265);
                class_6880<class_1887> enchantment = null;
                for (int id = 0; id < registry.size(); id++) {
                    class_6880<class_1887> holder = registry.method_40265(id).get();
                    if (holder.method_40230().get().method_29177().method_12832().equals(a[1])) enchantment = holder;
                }
                if (enchantment == null) throw new IllegalArgumentException("unknown enchantment " + a[1]);
                held.method_7978(enchantment, a.length > 2 ? Integer.parseInt(a[2]) : 1);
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
            case "waypoint" -> player.field_3944.waypoints.add(new class_11200(Integer.parseInt(a[1]), Integer.parseInt(a[2]))); // waypoint X Z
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

    /** A block whose use opens a menu and its screen (vanilla: the block's MenuProvider, then MenuScreens on the client). */
    private interface Opener {
        class_465<?> open(class_1657 player, class_1937 level, class_2338 pos);
    }

    private static class_2248 menuBlock(Opener opener) {
        return new class_2248() {
            @Override
            protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) { // useWithoutItem
                class_465<?> screen = opener.open(player, level, pos);
                return openMenu(player, screen.method_17577(), screen);
            }
        };
    }

    private static final Map<String, class_2248> MENU_BLOCKS = new HashMap<>();
    static {
        MENU_BLOCKS.put("chest", menuBlock(Main::chest));
        MENU_BLOCKS.put("barrel", menuBlock((p, level, pos) -> chestScreen(p, level.containerAt(pos, 27), 3, "container.barrel")));
        MENU_BLOCKS.put("ender_chest", menuBlock((p, level, pos) -> chestScreen(p, p.method_7274(), 3, "container.enderchest")));
        MENU_BLOCKS.put("crafting_table", menuBlock((p, level, pos) -> new class_479(
                new class_1714(1, p.method_31548(), class_3914.method_17392(level, pos)), p.method_31548(), title("container.crafting"))));
        MENU_BLOCKS.put("furnace", menuBlock((p, level, pos) -> new class_3873(
                new class_3858(1, p.method_31548(), level.containerAt(pos, 3), new class_3919(4)), p.method_31548(), title("container.furnace"))));
        MENU_BLOCKS.put("smoker", menuBlock((p, level, pos) -> new class_3874(
                new class_3706(1, p.method_31548(), level.containerAt(pos, 3), new class_3919(4)), p.method_31548(), title("container.smoker"))));
        MENU_BLOCKS.put("blast_furnace", menuBlock((p, level, pos) -> new class_3871(
                new class_3705(1, p.method_31548(), level.containerAt(pos, 3), new class_3919(4)), p.method_31548(), title("container.blast_furnace"))));
        MENU_BLOCKS.put("enchanting_table", menuBlock((p, level, pos) -> new class_486(
                new class_1718(1, p.method_31548(), class_3914.method_17392(level, pos)), p.method_31548(), title("container.enchant"))));
        MENU_BLOCKS.put("hopper", menuBlock((p, level, pos) -> new class_488(
                new class_1722(1, p.method_31548(), level.containerAt(pos, 5)), p.method_31548(), title("container.hopper"))));
        for (String name : new String[] {"dispenser", "dropper"}) {
            MENU_BLOCKS.put(name, menuBlock((p, level, pos) -> new class_480(
                    new class_1716(1, p.method_31548(), level.containerAt(pos, 9)), p.method_31548(), title("container." + name))));
        }
    }

    private static class_2561 title(String key) {
        return class_2561.method_43471(key);
    }

    /** A chest beside another chest (x - 1 or x + 1) opens as a double chest, the west half first. */
    private static class_465<?> chest(class_1657 player, class_1937 level, class_2338 pos) {
        class_2248 chest = level.method_8320(pos).method_26204();
        for (int dx : new int[] {-1, 1}) {
            class_2338 other = new class_2338(pos.method_10263() + dx, pos.method_10264(), pos.method_10260());
            if (level.method_8320(other).method_26204() == chest) {
                class_1263 west = level.containerAt(dx < 0 ? other : pos, 27);
                class_1263 east = level.containerAt(dx < 0 ? pos : other, 27);
                return chestScreen(player, new class_1258(west, east), 6, "container.chestDouble");
            }
        }
        return chestScreen(player, level.containerAt(pos, 27), 3, "container.chest");
    }

    private static class_476 chestScreen(class_1657 player, class_1263 container, int rows, String title) {
        class_1707 menu = new class_1707(rows == 6 ? class_3917.field_17327 : class_3917.field_17326, 1, player.method_31548(), container, rows);
        return new class_476(menu, player.method_31548(), title(title));
    }

    /** The blocks of MENU_BLOCKS, shulker_box, COLOR_shulker_box, copper_chest, exposed_/weathered_/oxidized_copper_chest. */
    private static class_2248 block(String id) {
        String name = id.startsWith("minecraft:") ? id.substring(10) : id;
        if (MENU_BLOCKS.containsKey(name)) return MENU_BLOCKS.get(name);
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
        if (mc.field_1687 != null) {
            out.println("fov " + mc.field_1773.fov()); // of the last level frame
        }
        for (String uri : class_156.method_668().openedUris) {
            out.println("browser \"" + uri + "\"");
        }
        if (!mc.field_1774.clipboard.isEmpty()) { // the last text put on the clipboard, one line
            String text = mc.field_1774.clipboard.get(mc.field_1774.clipboard.size() - 1);
            out.println("clipboard \"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"");
        }
        for (class_2561 message : mc.field_1705.chat) {
            out.println("chat \"" + message.getString() + "\"");
        }
        if (screen instanceof class_465<?> container) container.dumpSlots(out);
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
