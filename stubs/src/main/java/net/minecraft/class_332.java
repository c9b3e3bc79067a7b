// Stand-in for Minecraft's GuiGraphics (class_332), so ElviFen runs without the game.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Optional;
import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;

/**
 * Renders nothing: blits and texts become render states submitted to a GuiRenderState, which records
 * them (read back from the states) in {@link #drawn}, positions after the pose transform.
 */
public class class_332 { // GuiGraphics
    /** One recorded draw; kind is "text", "sprite", "texture", "item", "fill" or "panorama". */
    public record Drawn(String kind, String what, int x, int y, int w, int h, int color) {}

    private final class_310 minecraft;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final Deque<class_8030> scissorStack = new ArrayDeque<>();
    private final class_11246 guiRenderState = new class_11246(); // guiRenderState
    private final class_11228 guiRenderer = new class_11228(this.guiRenderState); // stand-in: prepares items at once
    public final List<Drawn> drawn = this.guiRenderState.drawn;
    public class_11875 cursor; // the cursor requested this frame
    private Runnable deferredTooltip;

    public class_332(class_310 minecraft) {
        this.minecraft = minecraft;
    }

    public int method_51421() { // guiWidth
        return this.minecraft.method_22683().method_4486();
    }

    public int method_51443() { // guiHeight
        return this.minecraft.method_22683().method_4502();
    }

    public Matrix3x2fStack method_51448() { // pose
        return this.pose;
    }

    public void method_74037(class_11875 cursor) { // requestCursor
        this.cursor = cursor;
    }

    // ---- scissor ----

    public void method_44379(int x0, int y0, int x1, int y1) { // enableScissor
        class_8030 rect = class_11246.bounds(this.pose, x0, y0, x1, y1, this.scissorStack.peek());
        this.scissorStack.push(rect != null ? rect : new class_8030(0, 0, 0, 0));
    }

    public void method_44380() { // disableScissor
        if (this.scissorStack.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        this.scissorStack.pop();
    }

    // ---- fills ----

    public void method_25294(int x0, int y0, int x1, int y1, int color) { // fill
        this.guiRenderState.record("fill", "", this.pose, Math.min(x0, x1), Math.min(y0, y1),
                Math.max(x0, x1), Math.max(y0, y1), color, this.scissorStack.peek());
    }

    // ---- text ----

    public void method_25303(class_327 font, String text, int x, int y, int color) { // drawString
        method_51433(font, text, x, y, color, true);
    }

    public void method_51433(class_327 font, String text, int x, int y, int color, boolean dropShadow) { // drawString
        if (text != null) drawText(font, () -> text, x, y, color, dropShadow);
    }

    public void method_27535(class_327 font, class_2561 text, int x, int y, int color) { // drawString
        method_51439(font, text, x, y, color, true);
    }

    public void method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean dropShadow) { // drawString
        drawText(font, text.method_30937(), x, y, styled(text, color), dropShadow);
    }

    public void method_35720(class_327 font, class_5481 text, int x, int y, int color) { // drawString
        drawText(font, text, x, y, color, true);
    }

    public void method_25300(class_327 font, String text, int x, int y, int color) { // drawCenteredString
        method_25303(font, text, x - font.method_1727(text) / 2, y, color);
    }

    public void method_27534(class_327 font, class_2561 text, int x, int y, int color) { // drawCenteredString
        method_27535(font, text, x - font.method_27525(text) / 2, y, color);
    }

    /** Word-wraps to lineWidth and draws line by line, lineHeight apart. */
    public void method_51440(class_327 font, class_5348 text, int x, int y, int lineWidth, int color,
                             boolean dropShadow) { // drawWordWrap
        int c = text instanceof class_2561 component ? styled(component, color) : color;
        for (class_5481 line : font.method_1728(text, lineWidth)) {
            drawText(font, line, x, y, c, dropShadow);
            y += font.field_2000;
        }
    }

    /** A component's own colour replaces the RGB of the given colour, as vanilla's Font does. */
    private static int styled(class_2561 text, int color) {
        Integer own = text instanceof class_5250 m ? m.color() : null;
        return own == null ? color : (color & 0xFF000000) | (own & 0xFFFFFF);
    }

    private void drawText(class_327 font, class_5481 text, int x, int y, int color, boolean dropShadow) {
        if ((color >>> 24) != 0) { // text with alpha 0 is not drawn
            this.guiRenderState.submitText(new class_11247(font, text, new Matrix3x2f(this.pose), x, y, color, 0,
                    dropShadow, this.scissorStack.peek()));
        }
    }

    // ---- blits ----

    public void method_25290(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v,
                             int width, int height, int texWidth, int texHeight) { // blit
        blit(pipeline, texture, x, y, u, v, width, height, width, height, texWidth, texHeight, -1);
    }

    public void method_25291(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v,
                             int width, int height, int texWidth, int texHeight, int color) { // blit
        blit(pipeline, texture, x, y, u, v, width, height, width, height, texWidth, texHeight, color);
    }

    public void method_25302(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v,
                             int width, int height, int regionWidth, int regionHeight, int texWidth,
                             int texHeight) { // blit
        blit(pipeline, texture, x, y, u, v, width, height, regionWidth, regionHeight, texWidth, texHeight, -1);
    }

    private void blit(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width,
                      int height, int regionWidth, int regionHeight, int texWidth, int texHeight, int color) {
        submitBlit(pipeline, new class_11231("texture", texture.toString()), x, y, x + width, y + height,
                u / texWidth, (u + regionWidth) / texWidth, v / texHeight, (v + regionHeight) / texHeight, color);
    }

    public void method_52706(RenderPipeline pipeline, class_2960 sprite, int x, int y, int width, int height) { // blitSprite
        method_52707(pipeline, sprite, x, y, width, height, -1);
    }

    public void method_52707(RenderPipeline pipeline, class_2960 sprite, int x, int y, int width, int height,
                             int color) { // blitSprite
        // Submits one quad with UVs 0 to 1, named by the sprite id. Vanilla looks the sprite up in
        // the GUI sprite atlas and honours its scaling (stretch, tile or nine-slice), so a
        // nine-sliced sprite comes out here as one stretched quad.
        submitBlit(pipeline, new class_11231("sprite", sprite.toString()), x, y, x + width, y + height,
                0.0F, 1.0F, 0.0F, 1.0F, color);
    }

    private void submitBlit(RenderPipeline pipeline, class_11231 textureSetup, int x0, int y0, int x1, int y1,
                            float u0, float u1, float v0, float v1, int color) {
        this.guiRenderState.method_71996(new class_11241(pipeline, textureSetup, new Matrix3x2f(this.pose),
                x0, y0, x1, y1, u0, u1, v0, v1, color, this.scissorStack.peek()));
    }

    // ---- items ----

    public void method_51427(class_1799 stack, int x, int y) { // renderItem
        renderItem(stack, x, y);
    }

    public void method_51428(class_1799 stack, int x, int y, int seed) { // renderItem
        // The seed is ignored in this stub; vanilla passes it on when resolving the item's model.
        renderItem(stack, x, y);
    }

    public void method_51445(class_1799 stack, int x, int y) { // renderFakeItem
        renderItem(stack, x, y);
    }

    private void renderItem(class_1799 stack, int x, int y) {
        if (stack.method_7960()) return;
        this.guiRenderState.submitItem(new class_11245(String.valueOf(stack.method_7909()),
                new Matrix3x2f(this.pose), x, y, this.scissorStack.peek()));
        this.guiRenderer.render();
    }

    // ---- tooltips: drawn over everything by renderDeferredElements ----

    public void method_51438(class_327 font, class_2561 text, int x, int y) { // setTooltipForNextFrame
        method_51434(font, List.of(text), x, y);
    }

    public void method_51434(class_327 font, List<class_2561> lines, int x, int y) { // setComponentTooltipForNextFrame
        method_64038(font, lines, Optional.empty(), x, y);
    }

    public void method_64038(class_327 font, List<class_2561> lines, Optional<class_5632> image, int x, int y) { // setTooltipForNextFrame
        // The optional image is dropped here, so only the text lines are shown; vanilla adds the
        // image to the tooltip as an extra component.
        List<class_2561> copy = List.copyOf(lines);
        this.deferredTooltip = () -> renderTooltip(font, copy, x, y);
    }

    /** Vanilla's placement: 12 px right of and above the mouse, kept on screen. */
    private void renderTooltip(class_327 font, List<class_2561> lines, int mouseX, int mouseY) {
        if (lines.isEmpty()) return;
        int w = 0;
        for (class_2561 line : lines) w = Math.max(w, font.method_27525(line));
        int h = lines.size() == 1 ? 8 : 10 * lines.size(); // 8 px a line, 2 px gaps, +2 under the first
        int x = mouseX + 12;
        int y = mouseY - 12;
        if (x + w > method_51421()) x = Math.max(mouseX - 24 - w, 4);
        if (y + h + 3 > method_51443()) y = method_51443() - h - 3;
        y = Math.max(y, 4);
        class_8002.method_47946(this, x, y, w, h, null);
        int lineY = y;
        for (int i = 0; i < lines.size(); i++) {
            method_27535(font, lines.get(i), x, lineY, -1);
            lineY += i == 0 ? 12 : 10;
        }
    }

    /** Draws what was deferred this frame (the tooltip); the frame calls it after the screen. */
    public void renderDeferredElements() { // renderDeferredElements
        Runnable tooltip = this.deferredTooltip;
        this.deferredTooltip = null;
        if (tooltip != null) tooltip.run();
    }
}
