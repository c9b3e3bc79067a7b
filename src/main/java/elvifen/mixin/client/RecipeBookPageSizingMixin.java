package elvifen.mixin.client;

import java.util.List;

import elvifen.util.CustomInventoryRecipeBook;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_507;
import net.minecraft.class_513;
import net.minecraft.class_514;
import net.minecraft.class_516;
import net.minecraft.class_9938;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Resizes the pages of {@link class_513}:
 *
 * <ol>
 *   <li><b>Constructor</b>: grows the recipe button pool to
 *       {@code BUTTON_POOL} buttons.</li>
 *   <li><b>{@code updateButtonsForPage}</b>: shows {@code ITEMS_PER_PAGE}
 *       recipes per page instead of 20.</li>
 *   <li><b>{@code updateCollections}</b>: hands off to
 *       {@link CustomInventoryRecipeBook} while it is active; otherwise
 *       recalculates {@code totalPages} from the recipe count, clamps the
 *       current page and refreshes the buttons.</li>
 * </ol>
 */
@Environment(EnvType.CLIENT)
@Mixin(class_513.class)
public class RecipeBookPageSizingMixin {

    private static final int ITEMS_PER_PAGE = 56;
    private static final int BUTTON_POOL = 64;

    @Inject(method = "<init>", at = @At("TAIL"))
    private void elvifen$expandButtons(class_507<?> recipeBookComponent,
                                       class_9938 slotSelectTime,
                                       boolean isFiltering,
                                       CallbackInfo ci) {
        RecipeBookPageAccessor self = (RecipeBookPageAccessor) this;
        List<class_514> buttons = self.elvifen$getButtons();
        if (buttons == null) return;
        while (buttons.size() < BUTTON_POOL) {
            buttons.add(new class_514(slotSelectTime));
        }
    }

    @ModifyConstant(method = "updateButtonsForPage", constant = @Constant(intValue = 20))
    private int elvifen$itemsPerPage(int original) {
        return ITEMS_PER_PAGE;
    }

    @Inject(method = "updateCollections", at = @At("TAIL"))
    private void elvifen$recalculatePages(List<class_516> collections, boolean isCraftablesTab,
                                          boolean isFiltering, CallbackInfo ci) {
        if (CustomInventoryRecipeBook.isActive()) {
            // The custom layout handles the new collections and pagination itself.
            CustomInventoryRecipeBook.onCollectionsUpdated(
                    (class_513) (Object) this, collections, isCraftablesTab, isFiltering);
            return;
        }
        RecipeBookPageAccessor self = (RecipeBookPageAccessor) this;
        List<class_516> list = self.elvifen$getRecipeCollections();
        int total = list == null ? 0 : list.size();
        int pages = Math.max(1, (total + ITEMS_PER_PAGE - 1) / ITEMS_PER_PAGE);
        self.elvifen$setTotalPages(pages);
        int current = self.elvifen$getCurrentPage();
        if (current >= pages) self.elvifen$setCurrentPage(pages - 1);
        // Refresh the buttons so they show the new collections.
        self.elvifen$callUpdateButtonsForPage();
    }
}
