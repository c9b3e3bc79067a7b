/*
 * Lets client code read the private items field of class_481.class_483 by casting an instance of
 * that class to this interface.
 */
package elvifen.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_481;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_481.class_483.class)
public interface CreativeItemPickerMenuAccessor {
    /**
     * Mixin generates this getter's body, which returns the target's items field.
     */
    @Accessor("items")
    class_2371<class_1799> elvifen$getItems();
}
