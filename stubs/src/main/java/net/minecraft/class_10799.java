// Stand-in for Minecraft's RenderPipelines (class_10799), so ElviFen runs without the game.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public class class_10799 { // RenderPipelines
    private static final RenderPipeline.Snippet field_56864 = new RenderPipeline.Snippet(null); // GUI_TEXTURED_SNIPPET
    public static final RenderPipeline field_56883 = RenderPipeline.builder(field_56864) // GUI_TEXTURED
            .withLocation(class_2960.method_60656("pipeline/gui_textured")).build();
}
