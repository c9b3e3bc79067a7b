// Stand-in for Minecraft's PanoramaRenderer (class_766), so ElviFen runs without the game.
package net.minecraft;

/** Spins the title cube map; the frame records it as a "panorama" entry with its pitch and yaw. */
public class class_766 { // PanoramaRenderer
    private static final class_2960 CUBE_MAP = class_2960.method_60656("textures/gui/title/background/panorama");
    private float field_40510; // spin

    public void method_3317(class_332 graphics, int width, int height, boolean spin) { // render
        if (spin) {
            float delta = class_310.method_1551().method_61966().method_60638();
            this.field_40510 = (this.field_40510 + delta * 0.1F) % 360.0F;
        }
        renderCubeMap(graphics, width, height, 10.0F, -this.field_40510);
    }

    private static void renderCubeMap(class_332 graphics, int width, int height, float pitch, float yaw) { // CubeMap.render
        class_1044 texture = class_310.method_1551().method_1531().byPath.get(CUBE_MAP);
        String what = texture == null ? "none" : texture.getClass().getName() + " " + texture.width + "x" + texture.height;
        graphics.drawn.add(new class_332.Drawn("panorama", CUBE_MAP + " pitch=" + pitch + " yaw=" + yaw + " texture=" + what,
                0, 0, width, height, -1));
    }
}
