/*
 * Exposes class_508's recipeButtons list through a generated getter, so other code can reach the
 * component's button widgets directly.
 */
package elvifen.mixin.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_339;
import net.minecraft.class_508;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_508.class)
public interface OverlayRecipeComponentButtonsAccessor {
    @Accessor("recipeButtons")
    List<class_339> elvifen$getRecipeButtons();
}
