// Stand-in for Minecraft's GameRenderer (class_757), so ElviFen runs without the game.
package net.minecraft;

public class class_757 { // GameRenderer (renders nothing; the GUI is recorded by GuiGraphics)
    private final class_310 minecraft;
    private final class_4184 mainCamera = new class_4184();
    private boolean renderBlockOutline = true;
    private boolean panoramicMode;
    private float fov; // FOV of the last rendered level frame
    private class_332 lastFrame;
    private final class_766 panorama = new class_766(); // panorama (title background, drawn by Screen.renderPanorama)

    public class_757(class_310 minecraft) {
        this.minecraft = minecraft;
    }

    private float method_3196(class_4184 camera, float partialTick, boolean useFovSetting) { // getFov
        if (this.panoramicMode) {
            return 90.0F;
        }
        float fov = 70.0F;
        if (useFovSetting) {
            fov = this.minecraft.field_1690.method_41808().method_41753().intValue(); // options.fov().get()
        }
        return fov;
    }

    public class_766 method_64027() { // getPanorama (intermediary name chosen by the stand-in)
        return this.panorama;
    }

    public void method_35769(boolean renderBlockOutline) { // setRenderBlockOutline
        this.renderBlockOutline = renderBlockOutline;
    }

    public void method_35770(boolean panoramicMode) { // setPanoramicMode
        this.panoramicMode = panoramicMode;
    }

    /** Renders the world into the main target: here only the FOV is kept. */
    public void method_3188(class_9779 deltaTracker) { // renderLevel
        this.fov = method_3196(this.mainCamera, deltaTracker.method_60637(true), true);
    }

    /** One frame: the level, the HUD (Gui) and the screen, drawn into a fresh GuiGraphics. */
    public void method_3192(class_9779 deltaTracker, boolean renderLevel) { // render
        class_332 graphics = new class_332(this.minecraft);
        int mouseX = (int) this.minecraft.field_1729.guiX();
        int mouseY = (int) this.minecraft.field_1729.guiY();
        float partialTick = deltaTracker.method_60637(false);
        if (renderLevel && this.minecraft.field_1687 != null) {
            method_3188(deltaTracker);
            this.minecraft.field_1705.method_1753(graphics, deltaTracker); // gui.render
        }
        if (this.minecraft.field_1755 != null) {
            this.minecraft.field_1755.method_47413(graphics, mouseX, mouseY, partialTick); // renderWithTooltipAndSubtitles
        }
        this.minecraft.method_1566().render(graphics); // toasts
        graphics.renderDeferredElements(); // tooltips, over everything
        this.lastFrame = graphics;
    }

    /** What the last frame drew (stand-in). */
    public class_332 lastFrame() {
        return this.lastFrame;
    }

    /** FOV used by the last level frame (stand-in). */
    public float fov() {
        return this.fov;
    }
}
