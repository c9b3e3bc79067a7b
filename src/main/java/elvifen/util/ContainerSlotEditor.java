/*
 * Lets a developer rearrange the slots of an open container screen and save the result as a JSON
 * layout. The key, click, drag and release handlers share static state: the set of selected slot
 * indices, a snapshot of where each selected slot stood when a drag began, and a marquee
 * rectangle. A click either starts a drag or starts a marquee. Dragging moves the slots from their
 * snapshot by the mouse delta, or stretches the marquee. Release adds the slots under the marquee
 * to the selection and ends the drag. Export writes every slot position and then drops the cached
 * layouts.
 */
package elvifen.util;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import elvifen.mixin.client.AbstractContainerScreenAccessor;
import elvifen.mixin.client.SlotAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_1735;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_465;

import org.lwjgl.glfw.GLFW;

/**
 * DEV-ONLY (gated by {@link FabricLoader#isDevelopmentEnvironment()}): drag/arrow-key slots in
 * real time by mutating each slot's position, so both rendering and hit-testing follow it.
 *
 * <p><b>Workflow:</b> F6 toggle → click to select (Ctrl+click multi) → arrows/drag/marquee to
 * arrange → P exports to {@code config/elvifen/} and prints it. Copy that file into
 * {@code assets/elvifen/} when the layout is final (it's overwritten on the next export).
 */
@Environment(EnvType.CLIENT)
public final class ContainerSlotEditor {
    /**
     * Read once when the class loads; when false, F6 never turns the editor on, so every other
     * handler and render returns without acting.
     */
    private static final boolean ENABLED = FabricLoader.getInstance().isDevelopmentEnvironment();

    /**
     * Gates every mouse handler and render; only the F6 branch of handleKey changes it.
     */
    private static boolean active;

    /**
     * Indices into the menu's slot list; insertion order is kept, so iterator().next() yields the
     * earliest selected slot, and users of the indices range-check them against the current list
     * size.
     */
    private static final Set<Integer> selection = new LinkedHashSet<>();

    // Drag (move) state
    private static boolean dragging;
    private static double dragStartMouseX;
    private static double dragStartMouseY;
    /**
     * Slot index to its {x, y} when the drag began; each drag event sets positions from this
     * snapshot plus the total mouse delta, so rounding never accumulates across events.
     */
    private static final Map<Integer, int[]> dragStartPos = new HashMap<>();

    // Marquee state (screen-local coords)
    private static boolean marquee;
    /**
     * Stored relative to the screen's left/top origin, the same space as slot x/y, so the release
     * test can compare them directly.
     */
    private static double marqueeStartX;
    private static double marqueeStartY;
    private static double marqueeEndX;
    private static double marqueeEndY;

    private ContainerSlotEditor() {}

    public static boolean isActive() {
        return active;
    }

    /** Key handler: F6 toggles the editor; while active, handles selection, nudging and export. */
    public static boolean handleKey(class_465<?> screen, int key, boolean shift, boolean ctrl) {
        if (!ENABLED) return false;

        // F6 is checked before the active gate so it can switch the editor on; both directions
        // call reset, which clears the selection and any gesture but leaves moved slots where they
        // are.
        if (key == GLFW.GLFW_KEY_F6) {
            active = !active;
            reset();
            System.out.println("[elvifen] Container slot editor: " + (active ? "ON" : "OFF"));
            return true;
        }
        if (!active) return false;

        class_1703 menu = screen.method_17577();
        int count = menu.field_7761.size();

        if (key == GLFW.GLFW_KEY_LEFT_BRACKET || key == GLFW.GLFW_KEY_RIGHT_BRACKET) {
            int dir = key == GLFW.GLFW_KEY_RIGHT_BRACKET ? 1 : -1;
            // With exactly one slot selected it steps from that index; otherwise current is -1, so
            // in a 63-slot menu ']' selects 0 and '[' gives floorMod(-2, 63) = 61.
            int current = selection.size() == 1 ? selection.iterator().next() : -1;
            selection.clear();
            selection.add(Math.floorMod(current + dir, count));
            return true;
        }

        if (key == GLFW.GLFW_KEY_P) {
            export(menu);
            return true;
        }

        // Selects every slot except trash slots, replacing the previous selection.
        if (key == GLFW.GLFW_KEY_A && ctrl) {
            selection.clear();
            for (int i = 0; i < count; i++) {
                if (!isBin(menu.field_7761.get(i))) selection.add(i);
            }
            return true;
        }

        // Ctrl takes precedence, so Ctrl+Shift+arrow moves by 10, not 5.
        int step = ctrl ? 10 : (shift ? 5 : 1);
        int dx = 0;
        int dy = 0;
        if (key == GLFW.GLFW_KEY_LEFT) dx = -step;
        else if (key == GLFW.GLFW_KEY_RIGHT) dx = step;
        else if (key == GLFW.GLFW_KEY_UP) dy = -step;
        else if (key == GLFW.GLFW_KEY_DOWN) dy = step;

        // Each selected slot is moved by the same delta; indices outside the current slot list are
        // skipped rather than failing.
        if ((dx != 0 || dy != 0) && !selection.isEmpty()) {
            for (int i : selection) {
                if (i < 0 || i >= count) continue;
                SlotAccessor slot = (SlotAccessor) menu.field_7761.get(i);
                slot.elvifen$setX(slot.elvifen$getX() + dx);
                slot.elvifen$setY(slot.elvifen$getY() + dy);
            }
            return true;
        }
        return key != GLFW.GLFW_KEY_ESCAPE; // swallow other keys while active;
        // Esc always passes through so the container still closes normally
    }

    /**
     * Click handler: hit-tests the slots and begins a drag of the selection, or starts a marquee on
     * empty space (Ctrl toggles/adds to the selection). Consumes every click while active.
     */
    public static boolean handleMouseClicked(class_465<?> screen, double mx, double my) {
        if (!active) return false;
        // Mouse coordinates are screen-wide; subtracting the container's origin puts them in the
        // same space as slot x/y.
        double lx = mx - leftPos(screen);
        double ly = my - topPos(screen);
        class_1703 menu = screen.method_17577();

        int hit = -1;
        // Scans from the last slot down, so where slots overlap the later one in the list wins;
        // the hit box is a 16-pixel square, inclusive at its top-left edge and exclusive at the
        // bottom-right.
        for (int i = menu.field_7761.size() - 1; i >= 0; i--) {
            class_1735 s = menu.field_7761.get(i);
            if (isBin(s)) continue;
            if (lx >= s.field_7873 && lx < s.field_7873 + 16 && ly >= s.field_7872 && ly < s.field_7872 + 16) {
                hit = i;
                break;
            }
        }

        boolean ctrl = isCtrlDown();
        if (hit >= 0) {
            // Ctrl+click toggles membership (multi-select); a plain click selects just that slot unless
            // it's already in the selection (then the drag below moves the whole group).
            if (ctrl) {
                // remove returns false when the slot was absent, so the same call decides between
                // unselecting and selecting.
                if (!selection.remove(hit)) selection.add(hit);
            } else if (!selection.contains(hit)) {
                selection.clear();
                selection.add(hit);
            }
            // After a Ctrl+click that unselected the slot, no drag starts.
            if (selection.contains(hit)) {
                dragging = true;
                // Raw screen coordinates are enough here because the drag only uses the difference
                // from these values.
                dragStartMouseX = mx;
                dragStartMouseY = my;
                dragStartPos.clear();
                for (int i : selection) {
                    if (i < 0 || i >= menu.field_7761.size()) continue;
                    class_1735 s = menu.field_7761.get(i);
                    // Every selected slot is snapshotted, so dragging any one of them moves the
                    // whole group together.
                    dragStartPos.put(i, new int[]{s.field_7873, s.field_7872});
                }
            }
        } else {
            // Empty space: a Ctrl+drag marquee ADDS to the selection; only a plain drag replaces it.
            if (!ctrl) selection.clear();
            // Start and end begin equal, giving a zero-size box until a drag event extends it.
            marquee = true;
            marqueeStartX = lx;
            marqueeStartY = ly;
            marqueeEndX = lx;
            marqueeEndY = ly;
        }
        return true;
    }

    /** Drag handler (move selection / extend marquee). */
    public static boolean handleMouseDragged(class_465<?> screen, double mx, double my) {
        if (!active) return false;

        if (dragging) {
            // Example: the mouse moved 12.6 pixels right since the click, so dx = 13 and each
            // dragged slot is set to its snapshot x plus 13.
            int dx = (int) Math.round(mx - dragStartMouseX);
            int dy = (int) Math.round(my - dragStartMouseY);
            class_1703 menu = screen.method_17577();
            for (Map.Entry<Integer, int[]> e : dragStartPos.entrySet()) {
                int i = e.getKey();
                if (i < 0 || i >= menu.field_7761.size()) continue;
                SlotAccessor slot = (SlotAccessor) menu.field_7761.get(i);
                slot.elvifen$setX(e.getValue()[0] + dx);
                slot.elvifen$setY(e.getValue()[1] + dy);
            }
        } else if (marquee) {
            marqueeEndX = mx - leftPos(screen);
            marqueeEndY = my - topPos(screen);
        }
        return true;
    }

    /** Release handler (commit selection / end drag). */
    public static boolean handleMouseReleased(class_465<?> screen) {
        if (!active) return false;

        if (marquee) {
            // Normalising the corners lets the box be dragged in any direction from its start
            // point.
            double minX = Math.min(marqueeStartX, marqueeEndX);
            double maxX = Math.max(marqueeStartX, marqueeEndX);
            double minY = Math.min(marqueeStartY, marqueeEndY);
            double maxY = Math.max(marqueeStartY, marqueeEndY);
            class_1703 menu = screen.method_17577();
            for (int i = 0; i < menu.field_7761.size(); i++) {
                class_1735 s = menu.field_7761.get(i);
                if (isBin(s)) continue;
                // Strict overlap of the box with the slot's 16-pixel square; a box edge that only
                // touches the slot's border does not select it, and trash slots are never
                // selected.
                if (minX < s.field_7873 + 16 && maxX > s.field_7873 && minY < s.field_7872 + 16 && maxY > s.field_7872) {
                    selection.add(i); // ADDS to any existing (Ctrl) selection rather than replacing it
                }
            }
            marquee = false;
        }
        // Release always ends a drag; the moved slots keep their new positions.
        dragging = false;
        dragStartPos.clear();
        return true;
    }

    public static void render(class_465<?> screen, class_332 guiGraphics, int mouseX, int mouseY) {
        if (!active) return;

        int left = leftPos(screen);
        int top = topPos(screen);
        class_1703 menu = screen.method_17577();

        // Slot outlines (red = selected, translucent green otherwise).
        for (int i = 0; i < menu.field_7761.size(); i++) {
            class_1735 s = menu.field_7761.get(i);
            // Slot coordinates are container-relative, so the container origin is added back for
            // drawing.
            int x = left + s.field_7873;
            int y = top + s.field_7872;
            boolean sel = selection.contains(i);
            int color = sel ? 0xFFFF5555 : 0x8000FF00;
            // The four bars span x-1 to x+17 and y-1 to y+17, framing the 16-pixel square from
            // just outside so the item stays uncovered; the top and bottom bars also cover the
            // corners.
            guiGraphics.method_25294(x - 1, y - 1, x + 16 + 1, y, color);
            guiGraphics.method_25294(x - 1, y + 16, x + 16 + 1, y + 16 + 1, color);
            guiGraphics.method_25294(x - 1, y, x, y + 16, color);
            guiGraphics.method_25294(x + 16, y, x + 16 + 1, y + 16, color);
            if (sel) {
                // Translucent fill so the item stays visible under the highlight.
                guiGraphics.method_25294(x, y, x + 16, y + 16, 0x40FF5555);
            }
        }

        // Marquee.
        if (marquee) {
            // The casts truncate the fractional mouse coordinates before the origin is added.
            int mx1 = left + (int) Math.min(marqueeStartX, marqueeEndX);
            int mx2 = left + (int) Math.max(marqueeStartX, marqueeEndX);
            int my1 = top + (int) Math.min(marqueeStartY, marqueeEndY);
            int my2 = top + (int) Math.max(marqueeStartY, marqueeEndY);
            guiGraphics.method_25294(mx1, my1, mx2, my2, 0x3055AAFF);
            guiGraphics.method_25294(mx1, my1, mx2, my1 + 1, 0xFF55AAFF);
            guiGraphics.method_25294(mx1, my2 - 1, mx2, my2, 0xFF55AAFF);
            guiGraphics.method_25294(mx1, my1, mx1 + 1, my2, 0xFF55AAFF);
            guiGraphics.method_25294(mx2 - 1, my1, mx2, my2, 0xFF55AAFF);
        }

        // Header / selection info.
        class_327 font = class_310.method_1551().field_1772;
        String info = "Slot Editor [F6 off]  drag / box-select / Ctrl+click add / Ctrl+A all / arrows (Shift=5 Ctrl=10) / [ ] cycle / P export";
        guiGraphics.method_51433(font, info, 4, 4, 0xFFFFFF55, true);
        if (selection.size() == 1) {
            int i = selection.iterator().next();
            // Skips the coordinate line if the index no longer fits the current slot list.
            if (i < menu.field_7761.size()) {
                class_1735 s = menu.field_7761.get(i);
                guiGraphics.method_51433(font, "slot " + i + "  x=" + s.field_7873 + " y=" + s.field_7872, 4, 16, 0xFFFFFFFF, true);
            }
        } else if (selection.size() > 1) {
            guiGraphics.method_51433(font, selection.size() + " slots selected", 4, 16, 0xFFFFFFFF, true);
        }
    }

    private static void reset() {
        selection.clear();
        dragging = false;
        marquee = false;
        dragStartPos.clear();
    }

    private static boolean isBin(class_1735 slot) {
        // Trash slots are left out of hit-testing, marquee selection and Ctrl+A, but render still
        // outlines them and export still writes them.
        return slot instanceof JuxtTrashSlot;
    }

    /**
     * Reads both Ctrl keys from the window at the moment of the click, because the click handler
     * receives no modifier flags.
     */
    private static boolean isCtrlDown() {
        return class_3675.method_15987(class_310.method_1551().method_22683(), GLFW.GLFW_KEY_LEFT_CONTROL)
                || class_3675.method_15987(class_310.method_1551().method_22683(), GLFW.GLFW_KEY_RIGHT_CONTROL);
    }

    /**
     * A chest menu supplies its row count and other menus count as BASE_ROWS; DOUBLE_ROWS and
     * BASE_ROWS map to the two fixed names, and any other count n gives
     * container_slot_offset_9xn.json.
     */
    private static void export(class_1703 menu) {
        // Write the file matching this menu's row count so a 9x6 chest exports
        // double_container_slot_offset.json (which the layout auto-loads) instead of the single.
        int rows = menu instanceof class_1707 cm
                ? cm.method_17388() : ChestRowGeometry.BASE_ROWS;
        String filename = rows == ChestRowGeometry.DOUBLE_ROWS ? "double_container_slot_offset.json"
                : rows == ChestRowGeometry.BASE_ROWS ? "container_slot_offset.json" : "container_slot_offset_9x" + rows + ".json";
        StringBuilder json = new StringBuilder();
        // absolute true with zero offsets makes ContainerSlotOffsetLayout set each slot to these
        // positions directly instead of adding them; entry i is written for slot i, trash slots
        // included, since the loader maps entries to slots by index.
        json.append("{\n  \"absolute\": true,\n  \"offsetX\": 0,\n  \"offsetY\": 0,\n  \"slots\": [\n");
        for (int i = 0; i < menu.field_7761.size(); i++) {
            class_1735 s = menu.field_7761.get(i);
            json.append("    { \"x\": ").append(s.field_7873).append(", \"y\": ").append(s.field_7872).append(" }");
            // A comma follows every entry except the last, keeping the JSON valid.
            if (i < menu.field_7761.size() - 1) json.append(',');
            json.append('\n');
        }
        json.append("  ]\n}\n");
        String content = json.toString();
        // Printed before the write, so the layout appears in the log even if writing fails.
        System.out.println("[elvifen] " + filename + ":\n" + content);

        // Writing replaces any earlier export of the same name; on any exception only a message is
        // printed and the cached layouts stay as they were.
        try {
            Path dir = FabricLoader.getInstance().getConfigDir().resolve("elvifen");
            Files.createDirectories(dir);
            Path out = dir.resolve(filename);
            Files.writeString(out, content);
            ContainerSlotOffsetLayout.reload(); // drop cached layouts so the next open re-reads the file
            System.out.println("[elvifen] Exported to " + out.toAbsolutePath()
                    + " (applies on next open; copy into assets/elvifen/ when final)");
        } catch (Exception e) {
            System.out.println("[elvifen] Export failed: " + e);
        }
    }

    /**
     * The screen's left and top origin are read through the accessor mixin; the handlers and
     * render use them to convert between screen and slot coordinates.
     */
    private static int leftPos(class_465<?> screen) {
        return ((AbstractContainerScreenAccessor) screen).elvifen$getLeftPos();
    }

    private static int topPos(class_465<?> screen) {
        return ((AbstractContainerScreenAccessor) screen).elvifen$getTopPos();
    }
}
