// Stand-in for Minecraft's LocatorBarRenderer (class_11226), so ElviFen runs without the game.
package net.minecraft;

public class class_11226 implements class_11223 { // LocatorBarRenderer
    private static final class_2960 BACKGROUND_SPRITE = class_2960.method_60656("hud/locator_bar_background");
    private static final class_2960 DOT_SPRITE = class_2960.method_60656("hud/locator_bar_dot/default_0");
    private final class_310 minecraft;

    public class_11226(class_310 minecraft) {
        this.minecraft = minecraft;
    }

    public void method_70865(class_332 guiGraphics, class_9779 deltaTracker) { // renderBackground
        guiGraphics.method_52706(class_10799.field_56883, BACKGROUND_SPRITE,
                method_70864(this.minecraft.method_22683()), method_70867(this.minecraft.method_22683()), 182, 5);
    }

    /** A pip for each tracked waypoint, seen from the player (the camera). */
    public void render(class_332 guiGraphics, class_9779 deltaTracker) { // render
        int top = method_70867(this.minecraft.method_22683());
        int left = (int) Math.ceil((guiGraphics.method_51421() - 9) / 2.0F);
        for (class_11200 waypoint : this.minecraft.field_1724.field_3944.waypoints) {
            method_70870(this.minecraft.field_1687, guiGraphics, left, top, waypoint);
        }
    }

    /** Vanilla's per-waypoint lambda in render: a pip placed by the waypoint's yaw, if within 60 degrees. */
    private void method_70870(class_1937 level, class_332 guiGraphics, int left, int top, class_11200 waypoint) {
        double yaw = waypoint.yawAngleToCamera(this.minecraft.field_1724);
        if (yaw <= -61.0 || yaw > 60.0) return;
        int x = (int) Math.floor(yaw * 173.0 / 2.0 / 60.0);
        guiGraphics.method_52706(class_10799.field_56883, DOT_SPRITE, left + x, top - 2, 9, 9);
    }
}
