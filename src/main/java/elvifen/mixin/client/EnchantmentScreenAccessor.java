/*
 * Exposes renderBook of class_486 through an invoker, so code that casts an instance to this
 * interface can draw the book at given coordinates.
 */
package elvifen.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_486;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_486.class)
public interface EnchantmentScreenAccessor {
    @Invoker("renderBook")
    void elvifen$callRenderBook(class_332 guiGraphics, int x, int y);
}
