/*
 * Exposes class_329's renderSlot through this interface, so callers can cast a class_329 to
 * GuiAccessor and call it.
 */
package elvifen.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public interface GuiAccessor {
    /**
     * The parameter types and order must match renderSlot exactly, or the invoker cannot bind.
     */
    @Invoker("renderSlot")
    void elvifen$renderSlot(class_332 guiGraphics, int x, int y, class_9779 deltaTracker, class_1657 player, class_1799 stack, int seed);
}
