/*
 * Exposes class_507's search box, filter button, tab button list, selected tab and recipe book
 * page through generated getters. These let other code read them without changing the class. It
 * offers only getters, so none of those fields can be reassigned through this interface.
 */
package elvifen.mixin.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_342;
import net.minecraft.class_361;
import net.minecraft.class_507;
import net.minecraft.class_512;
import net.minecraft.class_513;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_507.class)
public interface RecipeBookComponentAccessor {
    @Accessor("searchBox")
    class_342 elvifen$getSearchBox();

    @Accessor("filterButton")
    class_361 elvifen$getFilterButton();

    @Accessor("tabButtons")
    List<class_512> elvifen$getTabButtons();

    @Accessor("selectedTab")
    class_512 elvifen$getSelectedTab();

    @Accessor("recipeBookPage")
    class_513 elvifen$getRecipeBookPage();
}
