/*
 * Generates getters for four private fields of the option type: value, caption, toString and
 * initialValue. Callers read these fields by casting an option instance to this interface.
 */
package elvifen.mixin.client;

import java.util.function.Function;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_7172;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_7172.class)
public interface OptionInstanceAccessor {
    @Accessor("value")
    Object elvifen$getValue();

    /**
     * The button mixin's getCaption reads this field through that cast.
     */
    @Accessor("caption")
    class_2561 elvifen$getCaption();

    @Accessor("toString")
    Function<Object, class_2561> elvifen$getToString();

    @Accessor("initialValue")
    Object elvifen$getInitialValue();
}
