package elvifen.mixin.client;

import elvifen.compat.Draw;
import elvifen.compat.RecipeBookAccess;
import elvifen.util.CustomInventoryRecipeBook;
import elvifen.util.TitleLayout;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_479;
import net.minecraft.class_507;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Custom background renderer for CraftingScreen (crafting table UI).
 * Uses craftingbookopen.png (846x472) when the recipe book is open,
 * craftingbookclosed.png (424x472) when closed, drawn at 0.5x scale.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_479.class)
public class CraftingScreenMixin {

    // Minecraft sprites
    private static final class_2960 CRAFTING_OPEN_BG = class_2960.method_60654("minecraft:textures/gui/container/craftingbookopen.png");
    private static final class_2960 CRAFTING_CLOSED_BG = class_2960.method_60654("minecraft:textures/gui/container/craftingbookclosed.png");

    // Image dimensions at 1.0 scale
    private static final int BG_WIDTH_OPEN = 846;
    private static final int BG_WIDTH_CLOSED = 424;
    private static final int BG_HEIGHT = 472;

    // Keep the workbench compact.
    private static final float BG_SCALE = 0.5f;
    /**
     * Added only to the scaled height. At 0 the height stays 236.
     */
    private static final int BG_EXTRA_PIXELS = 0;

    @Inject(method = "renderBg(Lnet/minecraft/client/gui/GuiGraphics;FII)V", at = @At("HEAD"), cancellable = true)
    private void elvifen$renderCustomBackground(class_332 guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        class_479 screen = (class_479) (Object) this;
        AbstractContainerScreenAccessor accessor = (AbstractContainerScreenAccessor) this;

        // Check if recipe book is open
        class_507 component = RecipeBookAccess.get(this);
        // A null component counts as a closed book.
        boolean recipeBookOpen = component != null && component.method_2605();

        // Select background image based on recipe book state
        class_2960 background = recipeBookOpen ? CRAFTING_OPEN_BG : CRAFTING_CLOSED_BG;
        int bgWidth = recipeBookOpen ? BG_WIDTH_OPEN : BG_WIDTH_CLOSED;

        // Open: 846*0.5 = 423. Closed: 424*0.5 = 212. Height: 472*0.5 = 236, plus BG_EXTRA_PIXELS.
        int scaledWidth = Math.round(bgWidth * BG_SCALE);
        int scaledHeight = Math.round(BG_HEIGHT * BG_SCALE) + BG_EXTRA_PIXELS;

        // For example, a 480-wide screen with the book open gives (480-423)/2 = 28.
        int newLeftPos = (screen.field_22789 - scaledWidth) / 2;
        int newTopPos = (screen.field_22790 - scaledHeight) / 2;

        // Update screen dimensions so mouse input maps correctly
        accessor.elvifen$setImageWidth(scaledWidth);
        accessor.elvifen$setImageHeight(scaledHeight);
        accessor.elvifen$setLeftPos(newLeftPos);
        accessor.elvifen$setTopPos(newTopPos);

        if (recipeBookOpen) {
            // MUST be before translate+scale so tabs draw at fixed screen coordinates.
            CustomInventoryRecipeBook.renderUnselectedTabs((class_465<?>) (Object) this, guiGraphics, mouseX, mouseY, partialTick);
        }

        // Position toggle button.
        CustomInventoryRecipeBook.updateTogglePosition((class_465<?>) (Object) this, recipeBookOpen);

        // Render background scaled
        guiGraphics.method_51448().pushMatrix();
        guiGraphics.method_51448().translate(newLeftPos, newTopPos);
        guiGraphics.method_51448().scale(BG_SCALE, BG_SCALE);
        Draw.tex(guiGraphics, background, 0, 0, 0, 0, bgWidth, BG_HEIGHT, bgWidth, BG_HEIGHT);
        guiGraphics.method_51448().popMatrix();

        // Drawn after popMatrix, so recipe book content uses unscaled screen coordinates and
        // appears above the background.
        if (recipeBookOpen) {
            // Recipe book content
            CustomInventoryRecipeBook.render((class_465<?>) (Object) this, guiGraphics, mouseX, mouseY, partialTick);
        }

        // Render title
        class_327 font = class_310.method_1551().field_1772;
        // Uses the new left/top, so the title follows the resized image.
        TitleLayout.draw((class_465<?>) (Object) this, guiGraphics, font, newLeftPos, newTopPos);

        ci.cancel(); // Cancel original background rendering
    }

}
