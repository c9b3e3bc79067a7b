/*
 * Before each use of an item on a block, looks up the clicked block and passes it to both variant
 * trackers, ShulkerBoxVariant first and then CopperChestVariant.
 */
package elvifen.mixin.client;

import elvifen.util.CopperChestVariant;
import elvifen.util.ShulkerBoxVariant;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_2248;
import net.minecraft.class_3965;
import net.minecraft.class_636;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Records the block the player uses an item on, so the shulker box and copper chest variant
 * trackers know which variant was clicked.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_636.class)
public class MultiPlayerGameModeVariantMixin {

    /**
     * Injected at HEAD without cancelling, so the block is recorded on every use attempt, whatever
     * the original method returns afterwards.
     */
    @Inject(method = "useItemOn", at = @At("HEAD"))
    private void elvifen$recordContainerVariant(
            class_746 player,
            class_1268 hand,
            class_3965 hit,
            CallbackInfoReturnable<class_1269> cir
    ) {
        // Takes the block state at the hit result's block position from the world that
        // method_73183 returns, then takes its block.
        class_2248 clicked = player.method_73183().method_8320(hit.method_17777()).method_26204();
        ShulkerBoxVariant.recordFrom(clicked);
        CopperChestVariant.recordFrom(clicked);
    }
}
