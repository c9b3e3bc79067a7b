/*
 * Generates a getter and a setter for each of class_508's x and y fields, so other code can read
 * or move that component's position.
 */
package elvifen.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_508;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_508.class)
public interface OverlayRecipeComponentAccessor {
    @Accessor("x")
    int elvifen$getX();

    @Accessor("x")
    void elvifen$setX(int x);

    @Accessor("y")
    int elvifen$getY();

    @Accessor("y")
    void elvifen$setY(int y);
}
