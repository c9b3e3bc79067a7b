/*
 * Exposes the private searchBox field of class_481 to client code, which casts a class_481
 * instance to this interface.
 */
package elvifen.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_342;
import net.minecraft.class_481;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_481.class)
public interface CreativeModeInventoryScreenAccessor {
    /**
     * Mixin implements this at load time, and the cast only succeeds on class_481 instances.
     */
    @Accessor("searchBox")
    class_342 elvifen$getSearchBox();
}
