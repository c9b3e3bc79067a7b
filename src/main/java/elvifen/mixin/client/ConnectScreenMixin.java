/*
 * Stores the joined server's address in ElviFenConfigManager at the start of each connection
 * attempt made through class_412.startConnecting.
 */
package elvifen.mixin.client;

import elvifen.config.ElviFenConfigManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_412;
import net.minecraft.class_437;
import net.minecraft.class_639;
import net.minecraft.class_642;
import net.minecraft.class_9112;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Captures the server address when connecting to a multiplayer server.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_412.class)
public class ConnectScreenMixin {

    /**
     * Runs at HEAD, before the original method, and never cancels it, so the connection proceeds
     * unchanged. The target is static, so the handler must be static too.
     */
    @Inject(method = "startConnecting", at = @At("HEAD"))
    private static void onStartConnect(class_437 parentScreen, class_310 mc,
                                        class_639 address, class_642 serverInfo,
                                        boolean newWorld, class_9112 cookieStorage, CallbackInfo ci) {
        // Skips storing when serverInfo or its field_3761 is null, so no null is ever stored. The
        // address parameter is not used.
        if (serverInfo != null && serverInfo.field_3761 != null) {
            ElviFenConfigManager.setLastServerAddress(serverInfo.field_3761);
        }
    }
}
