/*
 * Client-only mixin accessor on class_1735 that reads its x and y fields and writes its x, y and
 * index fields.
 */
package elvifen.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1735;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_1735.class)
public interface SlotAccessor {
  @Accessor("x")
  int elvifen$getX();

  @Accessor("y")
  int elvifen$getY();

  @Mutable
  @Accessor("x")
  void elvifen$setX(int x);

  @Mutable
  @Accessor("y")
  void elvifen$setY(int y);

  @Mutable
  @Accessor("index")
  void elvifen$setIndex(int index);
}
