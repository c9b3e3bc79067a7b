/*
 * Draws a furnace-style screen with a scaled custom background whose width depends on whether the
 * recipe book is open, plus its own flame, progress arrow and title, and cancels the vanilla
 * background. applyLayout rewrites the container's image size and leftPos/topPos, and the drawing
 * that follows reads them back through AbstractContainerScreenAccessor. It therefore runs at the
 * end of init and again at the start of every background render. Drawing order is unselected
 * recipe tabs, toggle placement, background, progress, recipe book, then title.
 */
package elvifen.mixin.client;

import elvifen.compat.Draw;
import elvifen.compat.RecipeBookAccess;
import elvifen.util.CustomInventoryRecipeBook;
import elvifen.util.FurnaceProgressLayout;
import elvifen.util.TitleLayout;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for AbstractFurnaceScreen that replaces the furnace background with
 * the custom recipe-book open/closed textures and draws its own progress
 * arrow and flame.
 */
@Environment(EnvType.CLIENT)
@Mixin(net.minecraft.class_489.class)
public class AbstractFurnaceScreenMixin {
    private static final class_2960 FURNACE_OPEN_BG = class_2960.method_60654("minecraft:textures/gui/container/furnacebookopen.png");
    private static final class_2960 FURNACE_CLOSED_BG = class_2960.method_60654("minecraft:textures/gui/container/furnacebookclosed.png");
    /**
     * Texture sizes in pixels at scale 1.0. They are passed as both the drawn region and the full
     * texture size, so each texture is drawn whole. On screen they become 423x236 when open and
     * 212x236 when closed.
     */
    private static final int BG_WIDTH_OPEN = 846;
    private static final int BG_WIDTH_CLOSED = 424;
    private static final int BG_HEIGHT = 472;
    // Scale factor for background (0.5 = half size for high-res images, 1.0 = full size)
    private static final float BG_SCALE = 0.5f;
    // Adjust background size (in pixels at scale 1.0) then multiply by BG_SCALE
    private static final int BG_EXTRA_PIXELS = 0;
    private static final int TITLE_X = 110;
    private static final int TITLE_Y = 18;
    private static final int TITLE_COLOR = 0xFFFFFFFF;
    // Title alignment offset (split title starts here, accounting for wider title)
    private static final int TITLE_OFFSET_X = 60; // Adjust this to fix alignment
    /**
     * Full sprite sizes, which are also the maximum fill for the burn and cook indicators.
     */
    private static final int FLAME_WIDTH = 16;
    private static final int FLAME_HEIGHT = 16;
    private static final int ARROW_WIDTH = 20;
    private static final int ARROW_HEIGHT = 16;
    private static final class_2960 FURNACE_PROGRESS_TEXTURE = class_2960.method_60654("minecraft:textures/gui/container/furnace.png");
    private static final class_2960 ELVIFEN_ARROW_TEXTURE = class_2960.method_60654("elvifen:textures/gui/arrow.png");
    private static final class_2960 ELVIFEN_FIRE_TEXTURE = class_2960.method_60654("elvifen:textures/gui/fire.png");
    private static final int PROGRESS_TEXTURE_SIZE = 256;

    /**
     * The injection runs at HEAD and ends in ci.cancel(), so none of the vanilla background code
     * runs for this screen.
     */
    @Inject(method = "renderBg(Lnet/minecraft/client/gui/GuiGraphics;FII)V", at = @At("HEAD"), cancellable = true)
    private void elvifen$renderCustomBackground(class_332 guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        net.minecraft.class_489<?> screen = (net.minecraft.class_489<?>) (Object) this;
        net.minecraft.class_507 component = RecipeBookAccess.get(this);
        // A null recipe book component is treated as closed.
        boolean recipeBookOpen = component != null && component.method_2605();
        class_2960 background = recipeBookOpen ? FURNACE_OPEN_BG : FURNACE_CLOSED_BG;
        int bgWidth = recipeBookOpen ? BG_WIDTH_OPEN : BG_WIDTH_CLOSED;
        
        // Must run before any drawing, because the background, progress and title positions all
        // read leftPos/topPos.
        applyLayout(screen, recipeBookOpen);
        if (recipeBookOpen) {
            CustomInventoryRecipeBook.renderUnselectedTabs(screen, guiGraphics, mouseX, mouseY, partialTick);
        }
        CustomInventoryRecipeBook.updateTogglePosition(screen, recipeBookOpen);
        
        // The translate is applied before the scale, so the texture drawn at 0,0 lands at
        // leftPos/topPos at half size. Popping the matrix keeps the scale from leaking into the
        // progress and title drawing.
        guiGraphics.method_51448().pushMatrix();
        AbstractContainerScreenAccessor container = (AbstractContainerScreenAccessor) this;
        guiGraphics.method_51448().translate(container.elvifen$getLeftPos(), container.elvifen$getTopPos());
        guiGraphics.method_51448().scale(BG_SCALE, BG_SCALE);
        Draw.tex(guiGraphics, background, 0, 0, 0.0f, 0.0f, bgWidth, BG_HEIGHT, bgWidth, BG_HEIGHT);
        guiGraphics.method_51448().popMatrix();

        // Drawn after the background so the flame and arrow sit on top of it.
        renderFurnaceProgress(guiGraphics);
        if (recipeBookOpen) {
            CustomInventoryRecipeBook.render(screen, guiGraphics, mouseX, mouseY, partialTick);
        }
        TitleLayout.draw((net.minecraft.class_465<?>) (Object) this, guiGraphics, class_310.method_1551().field_1772, container.elvifen$getLeftPos(), container.elvifen$getTopPos());
        ci.cancel();
    }

    private void applyLayout(net.minecraft.class_489<?> screen, boolean recipeBookOpen) {
        AbstractContainerScreenAccessor container = (AbstractContainerScreenAccessor) this;
        int bgWidth = recipeBookOpen ? BG_WIDTH_OPEN : BG_WIDTH_CLOSED;
        bgWidth += BG_EXTRA_PIXELS;
        // Example with the book closed: round(424 * 0.5) = 212 and round(472 * 0.5) = 236. On a
        // 400x300 screen this gives leftPos (400-212)/2 = 94 and topPos (300-236)/2 = 32. A screen
        // smaller than the image yields negative positions.
        int scaledWidth = Math.round(bgWidth * BG_SCALE);
        int scaledHeight = Math.round(BG_HEIGHT * BG_SCALE);
        int newLeftPos = (screen.field_22789 - scaledWidth) / 2;
        int newTopPos = (screen.field_22790 - scaledHeight) / 2;
        container.elvifen$setImageWidth(scaledWidth);
        container.elvifen$setImageHeight(scaledHeight);
        container.elvifen$setLeftPos(newLeftPos);
        container.elvifen$setTopPos(newTopPos);
    }

    private void renderFurnaceProgress(class_332 guiGraphics) {
        AbstractContainerScreenAccessor container = (AbstractContainerScreenAccessor) this;
        net.minecraft.class_1720 menu = (net.minecraft.class_1720) (Object) container.elvifen$getMenu();
        // Needs at least three slots. Indices 0, 1 and 2 are read as input, fuel and result.
        if (menu == null || menu.field_7761.size() < 3) {
            return;
        }
        net.minecraft.class_1735 input = menu.field_7761.get(0);
        net.minecraft.class_1735 fuel = menu.field_7761.get(1);
        net.minecraft.class_1735 result = menu.field_7761.get(2);

        // Arrow centered horizontally between Input (0) and Result (2)
        int arrowX = container.elvifen$getLeftPos() + (input.field_7873 + result.field_7873) / 2 - (ARROW_WIDTH / 2) + FurnaceProgressLayout.getArrowOffsetX();
        int arrowY = container.elvifen$getTopPos() + (input.field_7872 + fuel.field_7872) / 2 - 1 + FurnaceProgressLayout.getArrowOffsetY();
        // Fire drawn just above the Fuel slot
        int flameX = container.elvifen$getLeftPos() + fuel.field_7873 + FurnaceProgressLayout.getFlameOffsetX();
        // The flame's top edge sits 17 pixels above the fuel slot's y.
        int flameY = container.elvifen$getTopPos() + fuel.field_7872 - 17 + FurnaceProgressLayout.getFlameOffsetY();

        float burnProgress = menu.method_17363();
        // Values up to 1.0 are read as a fraction and larger values as a pixel count. For example,
        // 0.5 becomes 10 pixels and 14.0 becomes 14. The result is clamped to 0..20.
        int arrowPixels = burnProgress <= 1.0f ? Math.round(burnProgress * ARROW_WIDTH) : Math.round(burnProgress);
        arrowPixels = Math.max(0, Math.min(ARROW_WIDTH, arrowPixels));
        if (menu.method_17365()) {
            float litProgress = menu.method_17364();
            int flamePixels = litProgress <= 1.0f ? Math.round(litProgress * FLAME_HEIGHT) : Math.round(litProgress);
            flamePixels = Math.max(0, Math.min(FLAME_HEIGHT, flamePixels));
            if (flamePixels > 0) {
                // Only the bottom flamePixels rows are drawn, at a matching texture v. With 4
                // pixels both the y offset and v are 12, so the flame shrinks from the top down.
                Draw.tex(guiGraphics, ELVIFEN_FIRE_TEXTURE, flameX, flameY + (FLAME_HEIGHT - flamePixels), 0.0f, FLAME_HEIGHT - flamePixels, FLAME_WIDTH, flamePixels, FLAME_WIDTH, FLAME_HEIGHT);
            }
        }
        if (arrowPixels > 0) {
            // The arrow is cropped horizontally: arrowPixels columns are drawn from the left edge
            // of the 20-wide texture.
            Draw.tex(guiGraphics, ELVIFEN_ARROW_TEXTURE, arrowX, arrowY, 0.0f, 0.0f, arrowPixels, ARROW_HEIGHT, ARROW_WIDTH, ARROW_HEIGHT);
        }
    }
    
    /**
     * Runs after vanilla init so the stored size and position match the custom texture before the
     * first background render.
     */
    @Inject(method = "init", at = @At("TAIL"))
    private void elvifen$syncLayoutOnInit(CallbackInfo ci) {
        net.minecraft.class_489<?> screen = (net.minecraft.class_489<?>) (Object) this;
        net.minecraft.class_507 component = RecipeBookAccess.get(this);
        boolean recipeBookOpen = component != null && component.method_2605();
        applyLayout(screen, recipeBookOpen);
    }
}
