/*
 * While a staging context is open and not being applied, three steps of the language screen's
 * onDone handler are diverted so the chosen language code is recorded with StagingManager instead
 * of taking effect. The selection call goes to stageLanguage, the write to the options field is
 * skipped, and the resource reload is replaced by an already-finished future. Outside staging, or
 * while applying, each redirect performs the original action.
 */
package elvifen.mixin.client;

import java.util.concurrent.CompletableFuture;

import elvifen.util.StagingManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1076;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_426;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Environment(EnvType.CLIENT)
@Mixin(class_426.class)
public class LanguageStagingMixin {

    @Unique
    private static boolean elvifen$staging() {
        // The isApplying check means any onDone run during apply reaches the real setters and
        // reload instead of being staged again.
        return StagingManager.isStagingContext() && !StagingManager.isApplying();
    }

    @Redirect(method = "onDone", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/resources/language/LanguageManager;setSelected(Ljava/lang/String;)V"))
    private void elvifen$stageSelected(class_1076 languageManager, String code) {
        if (elvifen$staging()) {
            // The new code is recorded together with method_4669's current result, taken before
            // anything has changed.
            StagingManager.stageLanguage(code, languageManager.method_4669());
        } else {
            languageManager.method_4667(code);
        }
    }

    @Redirect(method = "onDone", at = @At(value = "FIELD", opcode = Opcodes.PUTFIELD,
            target = "Lnet/minecraft/client/Options;languageCode:Ljava/lang/String;"))
    private void elvifen$stageCode(class_315 options, String code) {
        // Skipping the write leaves the options field holding the old code until the staged choice
        // is applied.
        if (!elvifen$staging()) {
            options.field_1883 = code;
        }
    }

    @Redirect(method = "onDone", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/Minecraft;reloadResourcePacks()Ljava/util/concurrent/CompletableFuture;"))
    private CompletableFuture<Void> elvifen$deferReload(class_310 minecraft) {
        if (elvifen$staging()) {
            // The already-completed future lets any code chained on the reload carry on at once,
            // with no reload having run.
            return CompletableFuture.completedFuture(null);
        }
        return minecraft.method_1521();
    }
}
