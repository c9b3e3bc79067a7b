package elvifen.util;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1707;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_476;
import net.minecraft.class_479;
import net.minecraft.class_480;
import net.minecraft.class_486;
import net.minecraft.class_488;
import net.minecraft.class_489;
import net.minecraft.class_490;
import net.minecraft.class_495;

/**
 * Centralized y-position registry for container menu titles (e.g. "Crafting Inventory").
 *
 * This class draws each title centered horizontally over the background panel, at a y
 * looked up by container type.
 */
@Environment(EnvType.CLIENT)
public final class TitleLayout {

    /** Width of the background panel, in pixels. */
    private static final int PANEL_WIDTH = 212;

    /** Per-container y, as an offset from topPos. */
    private static final Map<String, Integer> Y = new LinkedHashMap<>();

    /** Per-container title text overrides. */
    private static final Map<String, String> LABEL = new LinkedHashMap<>();

    /** Per-container title color (0xAARRGGBB); white unless set here. */
    private static final Map<String, Integer> COLOR = new LinkedHashMap<>();

    private static final int DEFAULT_COLOR = 0xFFFFFFFF;

    static {
        Y.put("inventory", 8);
        Y.put("crafting", 18);
        Y.put("furnace", 8);
        Y.put("enchant", 14);
        Y.put("chest", 20);
        Y.put("doublechest", 20);
        Y.put("shulker", 23);
        Y.put("hopper", 20);
        Y.put("dispenser", 20);
        LABEL.put("inventory", "Crafting Inventory");
        // Enchantment Table's title is drawn dark.
        COLOR.put("enchant", 0xFF666666);
    }

    private static int color(String key) {
        Integer c = COLOR.get(key);
        return c != null ? c : DEFAULT_COLOR;
    }

    private TitleLayout() {
    }

    /** The title key for a container screen, or null if it isn't one we handle. */
    public static String keyFor(class_465<?> screen) {
        // First match wins, so the order of these checks decides the key for any screen that
        // matches more than one type.
        if (screen instanceof class_490) return "inventory";
        if (screen instanceof class_479) return "crafting";
        if (screen instanceof class_489) return "furnace";
        if (screen instanceof class_486) return "enchant";
        // Only a class_1707 handler whose row count equals ChestRowGeometry.DOUBLE_ROWS is a
        // double chest; any other row count or handler type falls back to "chest".
        if (screen instanceof class_476 container) {
            boolean doubleChest =
                    container.method_17577() instanceof class_1707 chest
                            && chest.method_17388() == ChestRowGeometry.DOUBLE_ROWS;
            return doubleChest ? "doublechest" : "chest";
        }
        if (screen instanceof class_495) return "shulker";
        if (screen instanceof class_488) return "hopper";
        if (screen instanceof class_480) return "dispenser"; // dispenser + dropper
        return null;
    }

    /**
     * The title to draw for a container: shulker boxes with the generic title show their dye
     * variant's name; everything else shows the per-key override when one is set, otherwise
     * the screen's own title.
     */
    public static String title(class_465<?> screen, String key) {
        // A custom-named shulker box keeps its own name; only the generic title is swapped for the
        // dye variant's name.
        if ("shulker".equals(key) && isGenericShulkerTitle(screen.method_25440())) {
            String variant = ShulkerBoxVariant.current();
            // The "base" variant has no colour prefix, so it maps to the plain shulker box key.
            String blockKey = "base".equals(variant)
                    ? "block.minecraft.shulker_box"
                    : "block.minecraft." + variant + "_shulker_box";
            return class_2561.method_43471(blockKey).getString();
        }
        // Per-key override wins when set; otherwise show the screen's own title.
        String override = LABEL.get(key);
        // The only override is for "inventory", which replaces the screen's title outright.
        return override != null ? override : screen.method_25440().getString();
    }

    /**
     * Whether the title is the generic translatable shulker-box container title (custom
     * names don't match).
     */
    private static boolean isGenericShulkerTitle(class_2561 title) {
        return title.method_10851() instanceof class_2588 t
                && "container.shulkerBox".equals(t.method_11022());
    }

    /** The y offset a title draws at, for a key. */
    public static int y(String key) {
        // Unboxing throws NullPointerException for null or unregistered keys; every non-null key
        // from keyFor is registered in Y.
        return Y.get(key);
    }

    /** Nudge a title's y by dy. */
    public static void nudge(String key, int dy) {
        // Unknown keys are ignored rather than added. Nudges add up in this static map for the
        // life of the process, and dump shows the nudged values.
        Y.computeIfPresent(key, (k, v) -> v + dy);
    }

    /**
     * Draw a container's title for the current screen if it's registered.
     *
     * @return the drawn text rect {x, y, width, height}, or null if not drawn (unregistered
     * container, or no title). The text's y is its top edge; the 9px height approximates
     * the glyph rect.
     */
    public static int[] draw(class_465<?> screen, class_332 ctx, class_327 font,
                             int leftPos, int topPos) {
        String key = keyFor(screen);
        if (key == null) return null;
        String title = title(screen, key);
        // An empty title is treated like an unregistered one, and nothing is drawn.
        if (title.isEmpty()) return null;
        int w = font.method_1727(title);
        // Centering over the 212px panel: a 100px title gives leftPos + 56. Odd remainders floor,
        // so a 101px title gives leftPos + 55.
        int x = leftPos + (PANEL_WIDTH - w) / 2;
        int y = topPos + y(key);
        // Every title but the dark enchant one gets a drop shadow.
        ctx.method_51433(font, title, x, y, color(key), !"enchant".equals(key));
        return new int[]{x, y, w, 9};
    }

    /**
     * The title's text rect for the current screen without drawing. null if unregistered
     * or there is no title.
     */
    public static int[] rect(class_465<?> screen, class_327 font, int leftPos, int topPos) {
        String key = keyFor(screen);
        if (key == null) return null;
        String title = title(screen, key);
        if (title.isEmpty()) return null;
        int w = font.method_1727(title);
        // Must match draw's arithmetic so the reported rect lines up with the drawn text.
        return new int[]{leftPos + (PANEL_WIDTH - w) / 2, topPos + y(key), w, 9};
    }

    /** Compact dump of every tuned value. */
    public static String dump() {
        StringBuilder sb = new StringBuilder("TITLES (y, centered):");
        for (Map.Entry<String, Integer> e : Y.entrySet()) {
            sb.append("\n  ").append(e.getKey())
                    .append(" = ").append(e.getValue());
        }
        return sb.toString();
    }
}
