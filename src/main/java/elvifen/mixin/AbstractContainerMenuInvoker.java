/*
 * Mixin invoker that lets other code call the target class's addSlot method, passing a class_1735
 * and getting one back.
 */
package elvifen.mixin;

import net.minecraft.class_1703;
import net.minecraft.class_1735;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_1703.class)
public interface AbstractContainerMenuInvoker {
    /**
     * The elvifen$ prefix keeps this method from clashing with the target class's own members.
     */
    @Invoker("addSlot")
    class_1735 elvifen$addSlot(class_1735 slot);
}
