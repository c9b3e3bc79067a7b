/*
 * Lets client code read and overwrite the defaultEntryHeight field of class_350 instances.
 */
package elvifen.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_350;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_350.class)
public interface AbstractSelectionListAccessor {
    @Accessor("defaultEntryHeight")
    int elvifen$getDefaultEntryHeight();

    @Accessor("defaultEntryHeight")
    @Mutable
    void elvifen$setDefaultEntryHeight(int height);
}
