// Stand-in for Blaze3D's GpuDevice, so ElviFen runs without the game.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.ArrayList;
import java.util.List;

/** No GPU: names itself as the stand-in and keeps the pipelines it was asked to compile. */
public class GpuDevice {
    public final List<RenderPipeline> precompiled = new ArrayList<>();

    public void precompilePipeline(RenderPipeline pipeline) {
        this.precompiled.add(pipeline);
    }

    public String getRenderer() {
        return "Stand-in renderer";
    }

    public String getVendor() {
        return "ElviFen stand-in";
    }

    public String getVersion() {
        return "none";
    }
}
