// Stand-in for Blaze3D's BlendFunction, so ElviFen runs without the game.
package com.mojang.blaze3d.pipeline;

public record BlendFunction(String name) {
    public static final BlendFunction ADDITIVE = new BlendFunction("additive"); // ONE, ONE
}
