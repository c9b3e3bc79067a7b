/*
 * Forces Inventory Item Groups' on-screen check to answer from a fixed slot count, so indices 0
 * through 94 count as visible and 95 upward do not.
 */
package elvifen.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Widen Inventory Item Groups' on-screen slot check to the larger grid.
 */
@Environment(EnvType.CLIENT)
@Mixin(value = class_465.class, priority = 1500)
public class InventoryItemGroupsCompatMixin {

    @Unique
    private static final int ELVIFEN_GRID_SLOTS = 95;

    /**
     * Cancels at the head, so the mod's own check never runs; remap = false because the target
     * name is that mod's own.
     */
    @Inject(method = "iig$onScreen", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void elvifen$widenGroupSlotRange(int index, CallbackInfoReturnable<Boolean> cir) {
        cir.setReturnValue(index < ELVIFEN_GRID_SLOTS);
    }
}
