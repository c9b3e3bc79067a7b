/*
 * Sends the key, click, drag and release handlers and the render pass of the shared container
 * screen class to ContainerSlotEditor, but only when the instance is a class_476. Other screen
 * subclasses return at once and keep their normal behaviour. When the editor reports an input as
 * handled, the return value is set to true, which cancels the original handler. Otherwise the
 * original handler runs as usual.
 */
package elvifen.mixin.client;

import elvifen.util.ContainerSlotEditor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_476;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(value = class_465.class)
public class ContainerSlotEditorMixin {

    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
    private void elvifen$editorKey(class_11908 keyEvent, CallbackInfoReturnable<Boolean> cir) {
        // The mixin targets class_465, which every container screen shares, so this check limits
        // the editor to class_476 instances.
        if (!((Object) this instanceof class_476)) return;
        // The editor receives the three values of the key event as returned by comp_4795,
        // method_74239 and method_74240.
        if (ContainerSlotEditor.handleKey((class_465<?>) (Object) this,
                keyEvent.comp_4795(), keyEvent.method_74239(), keyEvent.method_74240())) {
            // Setting a return value in a cancellable HEAD injection skips the original
            // keyPressed, so the screen does not react to this key itself.
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void elvifen$editorClick(class_11909 click, boolean doubled, CallbackInfoReturnable<Boolean> cir) {
        if (!((Object) this instanceof class_476)) return;
        // Only the two click values from comp_4798 and comp_4799 are passed; the doubled flag is
        // not used.
        if (ContainerSlotEditor.handleMouseClicked((class_465<?>) (Object) this,
                click.comp_4798(), click.comp_4799())) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "mouseDragged", at = @At("HEAD"), cancellable = true)
    private void elvifen$editorDrag(class_11909 click, double dx, double dy, CallbackInfoReturnable<Boolean> cir) {
        if (!((Object) this instanceof class_476)) return;
        if (ContainerSlotEditor.handleMouseDragged((class_465<?>) (Object) this,
                click.comp_4798(), click.comp_4799())) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "mouseReleased", at = @At("HEAD"), cancellable = true)
    private void elvifen$editorRelease(class_11909 click, CallbackInfoReturnable<Boolean> cir) {
        if (!((Object) this instanceof class_476)) return;
        // The release handler receives no coordinates, only the screen.
        if (ContainerSlotEditor.handleMouseReleased((class_465<?>) (Object) this)) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "render", at = @At("TAIL"))
    private void elvifen$editorOverlay(class_332 guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (!((Object) this instanceof class_476)) return;
        // Injecting at TAIL draws the editor overlay after the screen's own rendering, so it
        // appears on top.
        ContainerSlotEditor.render((class_465<?>) (Object) this, guiGraphics, mouseX, mouseY);
    }
}
