/*
 * Gives other code write access to the key binds screen's reset button field and read access to
 * its key binds list, with Mixin generating both methods.
 */
package elvifen.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4185;
import net.minecraft.class_459;
import net.minecraft.class_6599;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_6599.class)
public interface KeyBindsScreenAccessor {
	@Accessor("resetButton")
	void elvifen$setResetButton(class_4185 resetButton);

	@Accessor("keyBindsList")
	class_459 elvifen$getKeyBindsList();
}
