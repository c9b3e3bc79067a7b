package elvifen.mixin.client;

import elvifen.compat.Ui;
import elvifen.screen.CustomPauseScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_433;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces Minecraft's default pause screen with {@link CustomPauseScreen}.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_433.class)
public class PauseScreenMixin {
    @Inject(method = "init", at = @At("HEAD"), cancellable = true)
    private void replacePauseScreen(CallbackInfo ci) {
        // When vanilla tries to push its pause screen, show our custom one instead
        Ui.show(new CustomPauseScreen());
        ci.cancel(); // Prevent vanilla pause screen from initializing
    }
}
