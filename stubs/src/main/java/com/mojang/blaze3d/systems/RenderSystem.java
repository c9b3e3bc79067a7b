// Stand-in for Blaze3D's RenderSystem, so ElviFen runs without the game.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    private static final GpuDevice DEVICE = new GpuDevice();

    public static GpuDevice getDevice() {
        return DEVICE;
    }
}
