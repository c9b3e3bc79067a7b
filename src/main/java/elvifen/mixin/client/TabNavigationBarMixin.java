/*
 * Client-only mixin that swaps the integer constant 400 inside the target's arrangeElements method
 * for 1000.
 */
package elvifen.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_8089;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Environment(EnvType.CLIENT)
@Mixin(class_8089.class)
public class TabNavigationBarMixin {

  // lift the hard maxWidth ceiling from 400 to 1000
  @ModifyConstant(method = "arrangeElements", constant = @Constant(intValue = 400))
  private int elvifen$widerTabMax(int original) {
    // The incoming value is always the matched 400, so it is ignored.
    return 1000;
  }
}
