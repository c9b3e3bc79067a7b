/*
 * Gives read access to four fields of class_528.class_4272 by name, through getters that Mixin
 * generates when the mixin is applied.
 */
package elvifen.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_528;
import net.minecraft.class_7842;
import net.minecraft.class_8573;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_528.class_4272.class)
public interface WorldListEntryAccessor {
  /**
   * Each string must match a field name in the target exactly, or the accessor fails when applied.
   */
  @Accessor("worldNameText")
  class_7842 elvifen$getWorldNameText();

  @Accessor("infoText")
  class_7842 elvifen$getInfoText();

  @Accessor("idAndLastPlayedText")
  class_7842 elvifen$getIdAndLastPlayedText();

  @Accessor("icon")
  class_8573 elvifen$getIcon();
}
