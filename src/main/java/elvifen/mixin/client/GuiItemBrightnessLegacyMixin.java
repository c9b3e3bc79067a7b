/*
 * Draws each GUI item from the item atlas twice. The normal blit goes through unchanged. When
 * ItemBrightness reports a nonzero tint, a copy of the same blit is also submitted through an
 * additive-blend pipeline, so the tint lightens the item. The pipeline is built lazily on first
 * use and then reused for every later item.
 */
package elvifen.mixin.client;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.systems.RenderSystem;

import elvifen.util.ItemBrightness;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11228;
import net.minecraft.class_11241;
import net.minecraft.class_11246;
import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Inventory item brightness, applied per item in the GUI item-atlas blit by
 * drawing the item a second time with an additive tint.
 * Edit the brightness constants in {@link elvifen.util.ItemBrightness}.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_11228.class)
public class GuiItemBrightnessLegacyMixin {

    @Unique
    private static RenderPipeline elvifen$additivePipeline;

    /**
     * Builds the pipeline from the GUI textured snippet with additive blending and precompiles it
     * on the device, but only the first time this runs; later calls return the cached pipeline.
     */
    @Unique
    private static RenderPipeline elvifen$additivePipeline() {
        if (elvifen$additivePipeline == null) {
            elvifen$additivePipeline = RenderPipeline.builder(RenderPipelinesGuiSnippetAccessor.elvifen$getGuiTexturedSnippet())
                .withLocation(class_2960.method_60654("elvifen:pipeline/item_brightness"))
                .withBlend(BlendFunction.ADDITIVE)
                .build();
            RenderSystem.getDevice().precompilePipeline(elvifen$additivePipeline);
        }
        return elvifen$additivePipeline;
    }

    /**
     * require = 0 lets the game load without error if this GuiRenderState call is not found, in
     * which case items are drawn without the extra brightness.
     */
    @Redirect(method = "submitBlitFromItemAtlas", at = @At(
        value = "INVOKE",
        target = "Lnet/minecraft/client/gui/render/state/GuiRenderState;submitBlitToCurrentLayer(Lnet/minecraft/client/gui/render/state/BlitRenderState;)V"),
        require = 0)
    private void elvifen$brightenItem(class_11246 renderState, class_11241 blit) {
        renderState.method_71996(blit);
        int tint = ItemBrightness.additiveTint();
        // A zero tint skips the second draw and leaves only the original blit.
        if (tint == 0) {
            return;
        }
        renderState.method_71996(new class_11241(elvifen$additivePipeline(), blit.comp_4056(),
            blit.comp_4057(), blit.comp_4058(), blit.comp_4059(), blit.comp_4060(),
            blit.comp_4061(), blit.comp_4063(), blit.comp_4064(), blit.comp_4065(),
            blit.comp_4066(), tint, blit.comp_4069(), blit.comp_4274()));
    }
}
