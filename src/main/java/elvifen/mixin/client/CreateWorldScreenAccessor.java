/*
 * Gives outside code access to the uiState and layout fields of class_525 and lets it call
 * openExperimentsScreen and openDataPackSelectionScreen. Mixin generates each body, and each
 * invoker passes oldConfig through unchanged.
 */
package elvifen.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_525;
import net.minecraft.class_7712;
import net.minecraft.class_8100;
import net.minecraft.class_8132;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_525.class)
public interface CreateWorldScreenAccessor {

    @Accessor("uiState")
    class_8100 elvifen$getUiState();

    @Accessor("layout")
    class_8132 elvifen$getLayout();

    @Invoker("openExperimentsScreen")
    void elvifen$openExperimentsScreen(class_7712 oldConfig);

    @Invoker("openDataPackSelectionScreen")
    void elvifen$openDataPackSelectionScreen(class_7712 oldConfig);
}
