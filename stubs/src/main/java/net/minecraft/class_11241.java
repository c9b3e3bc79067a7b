// Stand-in for Minecraft's BlitRenderState (class_11241), so ElviFen runs without the game.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import org.joml.Matrix3x2f;

public record class_11241( // BlitRenderState
        RenderPipeline pipeline, // pipeline
        class_11231 comp_4056, // textureSetup
        Matrix3x2f comp_4057, // pose
        int comp_4058, int comp_4059, int comp_4060, int comp_4061, // x0, y0, x1, y1
        float comp_4063, float comp_4064, float comp_4065, float comp_4066, // u0, u1, v0, v1
        int color, // color
        class_8030 comp_4069, // scissorArea
        class_8030 comp_4274) { // bounds

    public class_11241(RenderPipeline pipeline, class_11231 textureSetup, Matrix3x2f pose, int x0, int y0, int x1,
                       int y1, float u0, float u1, float v0, float v1, int color, class_8030 scissorArea) {
        this(pipeline, textureSetup, pose, x0, y0, x1, y1, u0, u1, v0, v1, color, scissorArea,
                class_11246.bounds(pose, x0, y0, x1, y1, scissorArea));
    }
}
