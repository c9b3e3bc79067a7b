/*
 * Gives client code access to a field and a method of class_10260 that it cannot reach directly;
 * callers cast a screen to this interface.
 */
package elvifen.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10260;
import net.minecraft.class_507;
import net.minecraft.class_8029;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_10260.class)
public interface AbstractRecipeBookScreenAccessor {
    /**
     * Reads the field's current value on each call.
     */
    @Accessor("recipeBookComponent")
    class_507 elvifen$getRecipeBookComponent();

    @Invoker("getRecipeBookButtonPosition")
    class_8029 elvifen$callGetRecipeBookButtonPosition();
}
