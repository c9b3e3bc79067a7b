// Stand-in for Blaze3D's RenderPipeline, so ElviFen runs without the game.
package com.mojang.blaze3d.pipeline;

import net.minecraft.class_2960;

/** A named pipeline with its blend function; nothing is compiled. */
public class RenderPipeline {
    private final class_2960 location;
    private final BlendFunction blend; // null: no blending

    private RenderPipeline(class_2960 location, BlendFunction blend) {
        this.location = location;
        this.blend = blend;
    }

    public static Builder builder(Snippet... snippets) {
        Builder builder = new Builder();
        for (Snippet snippet : snippets) {
            if (snippet.blend() != null) builder.blend = snippet.blend();
        }
        return builder;
    }

    @Override
    public String toString() {
        return this.location + (this.blend != null ? " (" + this.blend.name() + ")" : "");
    }

    /** Shared settings a pipeline is built from. */
    public record Snippet(BlendFunction blend) {}

    public static class Builder {
        private class_2960 location;
        private BlendFunction blend;

        public Builder withLocation(class_2960 location) {
            this.location = location;
            return this;
        }

        public Builder withBlend(BlendFunction blend) {
            this.blend = blend;
            return this;
        }

        public RenderPipeline build() {
            if (this.location == null) throw new IllegalStateException("Missing location");
            return new RenderPipeline(this.location, this.blend);
        }
    }
}
