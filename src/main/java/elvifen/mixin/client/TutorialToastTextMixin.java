/*
 * Swaps two hard-coded int literals in class_372 for the mod's own values.
 */
package elvifen.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_372;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Environment(EnvType.CLIENT)
@Mixin(class_372.class)
public class TutorialToastTextMixin {
  @Unique private static final int ELVIFEN$TITLE = 0xFFFFFFFF;
  @Unique private static final int ELVIFEN$BODY = 0xFFB0B0B0;

  /**
   * Every 0xFF500050 literal in both the constructor and render becomes ELVIFEN$TITLE. require = 0
   * means a missing literal is not an error.
   */
  @ModifyConstant(
      method = {"<init>", "render"},
      constant = @Constant(intValue = 0xFF500050),
      require = 0
  )
  private int elvifen$titleColor(int original) {
    return ELVIFEN$TITLE;
  }

  /**
   * Only render is targeted here, so a 0xFF000000 in the constructor keeps its value. Every
   * matching literal in render is replaced, not just the first.
   */
  @ModifyConstant(
      method = "render",
      constant = @Constant(intValue = 0xFF000000),
      require = 0
  )
  private int elvifen$bodyColor(int original) {
    return ELVIFEN$BODY;
  }
}
