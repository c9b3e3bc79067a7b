/*
 * Adjusts a class_507 component around its init, render and mouseClicked methods, choosing its
 * behaviour from CustomInventoryRecipeBook.isActive(). When that flag is off, init hands the
 * component to RecipeBookLayoutState, and render applies that layout both before and after its own
 * body. When the flag is on, the whole render body is cancelled and CustomInventoryRecipeBook lays
 * the component out just before each click. The flag is read again in every hook, so it can change
 * between calls and no hook relies on an earlier result.
 */
package elvifen.mixin.client;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import elvifen.util.CustomInventoryRecipeBook;
import elvifen.util.RecipeBookLayoutState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10260;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_507;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hooks into {@link class_507} to apply elvifen's recipe book layout.
 * {@code init} captures the component for {@link RecipeBookLayoutState}
 * unless the custom inventory layout is active; while it is active,
 * {@code render} is cancelled and the background blit is skipped, and
 * {@link CustomInventoryRecipeBook#applyLayout} runs before each click on an
 * {@link class_10260} screen.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_507.class)
public class RecipeBookComponentMixin {

    // Capture the component at the end of {@code init}.
    @Inject(
            method = "init(IILnet/minecraft/client/Minecraft;Z)V",
            at = @At("TAIL"),
            require = 0
    )
    private void elvifen$captureRecipeBookWidgets(int width, int height, class_310 minecraft,
                                                 boolean widthTooNarrow, CallbackInfo ci) {
        // Returning early leaves RecipeBookLayoutState without this component; while the flag is
        // on, CustomInventoryRecipeBook lays it out at click time instead.
        if (CustomInventoryRecipeBook.isActive()) return; // skip while layout is active
        RecipeBookLayoutState.captureComponent((class_507) (Object) this);
    }

    /**
     * Cancelling at HEAD skips the whole original render body, which also skips the TAIL hook
     * below and the blit redirect while the custom layout is active.
     */
    @Inject(method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V",
            at = @At("HEAD"), cancellable = true)
    private void elvifen$applyPanelOffsetPre(class_332 guiGraphics, int mouseX, int mouseY,
                                             float partialTick, CallbackInfo ci) {
        if (CustomInventoryRecipeBook.isActive()) { ci.cancel(); return; }
        class_507 self = (class_507) (Object) this;
        // No layout is applied while method_2605 returns false.
        if (!self.method_2605()) return;
        RecipeBookLayoutState.applyLayout(self);
    }

    /**
     * Reapplying after the body leaves the component in RecipeBookLayoutState's layout when render
     * returns.
     */
    @Inject(method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V",
            at = @At("TAIL"))
    private void elvifen$applyPanelOffsetPost(class_332 guiGraphics, int mouseX, int mouseY,
                                              float partialTick, CallbackInfo ci) {
        if (CustomInventoryRecipeBook.isActive()) return;
        class_507 self = (class_507) (Object) this;
        if (!self.method_2605()) return;
        RecipeBookLayoutState.applyLayout(self);
    }

    /**
     * Replaces each matching blit call inside render; require = 0 lets the mixin still apply if no
     * such call is found.
     */
    @Redirect(
            method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphics;blit(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/ResourceLocation;IIFFIIII)V"),
            require = 0
    )
    private void elvifen$skipRecipeBookBackground(class_332 guiGraphics, RenderPipeline pipeline,
                                                  class_2960 sprite, int x, int y,
                                                  float u, float v, int width, int height,
                                                  int textureWidth, int textureHeight) {
        if (CustomInventoryRecipeBook.isActive()) return;
        // Forwarding the same arguments keeps the original drawing whenever the custom layout is
        // off.
        guiGraphics.method_25290(pipeline, sprite, x, y, u, v, width, height, textureWidth, textureHeight);
    }

    /**
     * Runs at HEAD, so the layout is set before the original method body handles the click.
     */
    @Inject(method = "mouseClicked", at = @At("HEAD"))
    private void elvifen$layoutBeforeClick(CallbackInfoReturnable<Boolean> cir) {
        if (!CustomInventoryRecipeBook.isActive()) return;
        class_310 client = class_310.method_1551();
        // Only a screen that is both a class_465 and a class_10260 gets the custom layout; any
        // other screen, or none, leaves the click untouched.
        if (!(client.field_1755 instanceof class_465<?> menu)) return;
        if (!(menu instanceof class_10260)) return;
        CustomInventoryRecipeBook.applyLayout(menu, (class_507) (Object) this);
    }
}
