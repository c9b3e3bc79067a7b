/*
 * Exposes x, y, width, height, visible and active of class_339 widgets as paired getters and
 * setters. Client code can cast a widget to this interface to read these values, or to move,
 * resize, show, hide, enable or disable it.
 */
package elvifen.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_339;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_339.class)
public interface AbstractWidgetAccessor {
    @Accessor("x")
    int elvifen$getX();

    @Accessor("y")
    int elvifen$getY();

    @Accessor("width")
    int elvifen$getWidth();

    @Accessor("height")
    int elvifen$getHeight();

    @Accessor("visible")
    boolean elvifen$getVisible();

    @Accessor("active")
    boolean elvifen$getActive();

    @Accessor("x")
    @Mutable
    void elvifen$setX(int x);

    @Accessor("y")
    @Mutable
    void elvifen$setY(int y);

    @Accessor("width")
    @Mutable
    void elvifen$setWidth(int width);

    @Accessor("height")
    @Mutable
    void elvifen$setHeight(int height);

    @Accessor("visible")
    @Mutable
    void elvifen$setVisible(boolean visible);

    @Accessor("active")
    @Mutable
    void elvifen$setActive(boolean active);
}
