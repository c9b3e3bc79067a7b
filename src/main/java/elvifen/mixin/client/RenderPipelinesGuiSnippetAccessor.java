/*
 * Mixin accessor on class_10799 exposing its static GUI_TEXTURED_SNIPPET pipeline snippet; the
 * AssertionError body runs only when Mixin has not replaced it.
 */
package elvifen.mixin.client;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_10799.class)
public interface RenderPipelinesGuiSnippetAccessor {
    @Accessor("GUI_TEXTURED_SNIPPET")
    static RenderPipeline.Snippet elvifen$getGuiTexturedSnippet() {
        throw new AssertionError("mixin accessor");
    }
}
