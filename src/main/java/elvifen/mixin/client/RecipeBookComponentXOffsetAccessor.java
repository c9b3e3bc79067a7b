/*
 * Mixin accessor that lets client code read and overwrite the private xOffset int of class_507
 * through a generated getter and setter pair.
 */
package elvifen.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_507;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor for the {@code xOffset} field of {@link class_507}.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_507.class)
public interface RecipeBookComponentXOffsetAccessor {
    @Accessor("xOffset")
    int elvifen$getXOffset();

    @Accessor("xOffset")
    void elvifen$setXOffset(int value);
}
