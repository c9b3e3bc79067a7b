package elvifen.compat;

import elvifen.mixin.client.AbstractRecipeBookScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10260;
import net.minecraft.class_507;
import net.minecraft.class_8029;

/**
 * Reads the recipe-book component, its open state and the recipe-book button position off a
 * recipe-book screen.
 */
@Environment(EnvType.CLIENT)
public final class RecipeBookAccess {
    private RecipeBookAccess() {}

    /** The screen's recipe-book component, or null (non-book screen). */
    public static class_507 get(Object screen) {
        return screen instanceof class_10260 bookScreen
                ? ((AbstractRecipeBookScreenAccessor) bookScreen).elvifen$getRecipeBookComponent()
                : null;
    }

    /** Whether the recipe book is currently open. */
    public static boolean isOpen(Object screen) {
        class_507 book = get(screen);
        return book != null && book.method_2605();
    }

    /** The recipe-book button's position, or null (non-book screen). */
    public static class_8029 buttonPos(Object screen) {
        return screen instanceof class_10260 bookScreen
                ? ((AbstractRecipeBookScreenAccessor) bookScreen).elvifen$callGetRecipeBookButtonPosition()
                : null;
    }
}
