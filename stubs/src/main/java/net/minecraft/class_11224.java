// Stand-in for Minecraft's ExperienceBarRenderer (class_11224), so ElviFen runs without the game.
package net.minecraft;

public class class_11224 implements class_11223 { // ExperienceBarRenderer
    private static final class_2960 BACKGROUND_SPRITE = class_2960.method_60656("hud/experience_bar_background");
    private static final class_2960 PROGRESS_SPRITE = class_2960.method_60656("hud/experience_bar_progress");
    private final class_310 minecraft;

    public class_11224(class_310 minecraft) {
        this.minecraft = minecraft;
    }

    public void method_70865(class_332 guiGraphics, class_9779 deltaTracker) { // renderBackground
        class_1657 player = this.minecraft.field_1724;
        int left = method_70864(this.minecraft.method_22683());
        int top = method_70867(this.minecraft.method_22683());
        if (player.method_7349() > 0) {
            int progress = (int) (player.field_7510 * 183.0F);
            guiGraphics.method_52706(class_10799.field_56883, BACKGROUND_SPRITE, left, top, 182, 5);
            // Squeezes the whole progress sprite into progress pixels, where the game crops it to
            // its left progress pixels.
            if (progress > 0) guiGraphics.method_52706(class_10799.field_56883, PROGRESS_SPRITE, left, top, progress, 5);
        }
    }

    public void render(class_332 guiGraphics, class_9779 deltaTracker) { // render
    }
}
