/*
 * Lets client code call the private scrollTo method of class_481.class_483 by casting an instance
 * of that class to this interface.
 */
package elvifen.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_481;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_481.class_483.class)
public interface CreativeItemPickerMenuInvoker {
    @Invoker("scrollTo")
    void elvifen$scrollTo(float scroll);
}
