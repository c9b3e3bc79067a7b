/*
 * Exposes class_465's position, size, menu and hovered-slot fields to client code through Mixin
 * accessors. It also provides setters so callers can change imageWidth, imageHeight, leftPos and
 * topPos.
 */
package elvifen.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public interface AbstractContainerScreenAccessor {
    @Accessor("leftPos")
    int elvifen$getLeftPos();

    @Accessor("topPos")
    int elvifen$getTopPos();

    @Accessor("menu")
    class_1703 elvifen$getMenu();

    @Accessor("hoveredSlot")
    class_1735 elvifen$getHoveredSlot();

    @Mutable
    @Accessor("imageWidth")
    void elvifen$setImageWidth(int imageWidth);

    @Mutable
    @Accessor("imageHeight")
    void elvifen$setImageHeight(int imageHeight);

    @Accessor("imageWidth")
    int elvifen$getImageWidth();

    @Accessor("imageHeight")
    int elvifen$getImageHeight();

    @Mutable
    @Accessor("leftPos")
    void elvifen$setLeftPos(int leftPos);

    @Mutable
    @Accessor("topPos")
    void elvifen$setTopPos(int topPos);
}
