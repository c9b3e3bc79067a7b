/*
 * Mixin accessor and invoker interface over class_513. Casting an instance to it lets callers read
 * its buttons, collections, overlay, client and filtering flag. It also gives read-write access to
 * the page counters and lets callers run two private methods on that same instance.
 */
package elvifen.mixin.client;

import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_361;
import net.minecraft.class_508;
import net.minecraft.class_513;
import net.minecraft.class_514;
import net.minecraft.class_516;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes private fields and the {@code listButtons} and
 * {@code updateButtonsForPage} methods of {@link class_513}.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_513.class)
public interface RecipeBookPageAccessor {

    /**
     * Runs the private listButtons method with the given consumer; which widgets reach the
     * consumer is decided inside class_513.
     */
    @Invoker("listButtons")
    void elvifen$listButtons(Consumer<class_339> consumer);

    @Accessor("forwardButton")  class_361 elvifen$getForwardButton();
    @Accessor("backButton")     class_361 elvifen$getBackButton();
    @Accessor("buttons")        List<class_514> elvifen$getButtons();
    @Accessor("recipeCollections") List<class_516> elvifen$getRecipeCollections();
    @Accessor("overlay")        class_508 elvifen$getOverlay();
    @Accessor("minecraft")      class_310 elvifen$getMinecraft();
    @Accessor("isFiltering")    boolean elvifen$getIsFiltering();
    @Accessor("totalPages")     int elvifen$getTotalPages();
    /**
     * The generated setters write the raw fields directly, with no check that currentPage stays
     * within totalPages.
     */
    @Accessor("totalPages")     void elvifen$setTotalPages(int value);
    @Accessor("currentPage")    int elvifen$getCurrentPage();
    @Accessor("currentPage")    void elvifen$setCurrentPage(int value);

    /**
     * Runs the private updateButtonsForPage method on the same class_513 instance the accessor was
     * cast from.
     */
    @Invoker("updateButtonsForPage")
    void elvifen$callUpdateButtonsForPage();
}
