// Stand-in for Minecraft's GuiRenderState (class_11246), so ElviFen runs without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix3x2f;
import org.joml.Vector2f;

/** Collects a frame's render states; the stand-in records each one, read from the state, in {@link #drawn}. */
public class class_11246 { // GuiRenderState
    public final List<class_332.Drawn> drawn = new ArrayList<>();
    final List<class_11245> items = new ArrayList<>(); // submitted items the GuiRenderer has not prepared yet

    public void method_71996(class_11241 blit) { // submitBlitToCurrentLayer
        if (blit.comp_4069() != null && blit.comp_4274() == null) return; // wholly outside the scissor
        class_11231 setup = blit.comp_4056();
        record(setup.kind(), setup.what(), blit.comp_4057(), blit.comp_4058(), blit.comp_4059(), blit.comp_4060(),
                blit.comp_4061(), blit.color(), null);
    }

    public void submitText(class_11247 text) { // submitText
        if ((text.color() >>> 24) == 0 || text.text().text().isEmpty()) return; // invisible
        int w = text.font().method_1727(text.text().text());
        record("text", text.text().text(), text.pose(), text.x(), text.y(), text.x() + w,
                text.y() + text.font().field_2000, text.color(), text.scissor());
    }

    public void submitItem(class_11245 item) { // submitItem
        this.items.add(item);
    }

    /** Records a rectangle after the pose transform, unless the scissor hides it entirely. */
    void record(String kind, String what, Matrix3x2f pose, int x0, int y0, int x1, int y1, int color, class_8030 scissor) {
        class_8030 r = bounds(pose, x0, y0, x1, y1, null);
        if (scissor != null && bounds(pose, x0, y0, x1, y1, scissor) == null) return;
        this.drawn.add(new class_332.Drawn(kind, what, r.method_49620(), r.method_49618(), r.comp_1196(), r.comp_1197(), color));
    }

    /** The screen rectangle of (x0,y0)-(x1,y1) under pose, cut to the scissor; null if nothing is left. */
    static class_8030 bounds(Matrix3x2f pose, int x0, int y0, int x1, int y1, class_8030 scissor) {
        Vector2f a = pose.transformPosition(new Vector2f(x0, y0));
        Vector2f b = pose.transformPosition(new Vector2f(x1, y1));
        int left = Math.round(Math.min(a.x, b.x)), top = Math.round(Math.min(a.y, b.y));
        int right = Math.round(Math.max(a.x, b.x)), bottom = Math.round(Math.max(a.y, b.y));
        if (scissor != null) {
            left = Math.max(left, scissor.method_49620());
            top = Math.max(top, scissor.method_49618());
            right = Math.min(right, scissor.method_49620() + scissor.comp_1196());
            bottom = Math.min(bottom, scissor.method_49618() + scissor.comp_1197());
            if (right <= left || bottom <= top) return null;
        }
        return new class_8030(left, top, right - left, bottom - top);
    }
}
