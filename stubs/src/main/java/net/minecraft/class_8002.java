// Stand-in for Minecraft's TooltipRenderUtil (class_8002), so ElviFen runs without the game.
package net.minecraft;

public class class_8002 { // TooltipRenderUtil
    private static final class_2960 BACKGROUND_SPRITE = class_2960.method_60656("tooltip/background");
    private static final class_2960 FRAME_SPRITE = class_2960.method_60656("tooltip/frame");

    /** Background and frame sprites 9 px around the content; sprite null = the default tooltip. */
    public static void method_47946(class_332 graphics, int x, int y, int width, int height, class_2960 sprite) { // renderTooltipBackground
        class_2960 background = sprite == null ? BACKGROUND_SPRITE : class_2960.method_60655(sprite.method_12836(), "tooltip/" + sprite.method_12832() + "_background");
        class_2960 frame = sprite == null ? FRAME_SPRITE : class_2960.method_60655(sprite.method_12836(), "tooltip/" + sprite.method_12832() + "_frame");
        graphics.method_52706(class_10799.field_56883, background, x - 9, y - 9, width + 18, height + 18);
        graphics.method_52706(class_10799.field_56883, frame, x - 9, y - 9, width + 18, height + 18);
    }
}
