/*
 * Mixin accessor on class_437 that exposes its renderables and children lists, width, height and
 * title, and lets callers run its private repositionElements method. The list getters return the
 * screen's own list objects, so changes made through them affect the screen.
 */
package elvifen.mixin.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_437.class)
public interface ScreenAccessor {
    @Invoker("repositionElements")
    void elvifen$invokeRepositionElements();

    @Accessor("renderables")
    List<class_4068> elvifen$getRenderables();

    @Accessor("children")
    List<class_364> elvifen$getChildren();

    @Accessor("width")
    int elvifen$getWidth();

    @Accessor("height")
    int elvifen$getHeight();

    @Accessor("title")
    class_2561 elvifen$getTitle();
}
