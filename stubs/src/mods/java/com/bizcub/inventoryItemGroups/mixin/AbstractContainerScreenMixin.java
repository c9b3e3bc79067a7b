// Stand-in for Inventory Item Groups' mixin into AbstractContainerScreen (class_465), so ElviFen's compatibility runs without the mod.
package com.bizcub.inventoryItemGroups.mixin;

import com.bizcub.inventoryItemGroups.Group;
import com.bizcub.inventoryItemGroups.Main;
import net.minecraft.class_1735;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_481;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_465.class)
public class AbstractContainerScreenMixin {
    /** A group's icon in the creative grid gets the mod's marker behind it. */
    @Inject(method = "method_2385", at = @At("HEAD")) // renderSlot
    private void iig$markGroupIcon(class_332 g, class_1735 slot, CallbackInfo ci) {
        if (!((Object) this instanceof class_481) || !iig$onScreen(slot.field_7874)) return;
        for (Group group : Main.groups) {
            if (group.getIconIndex() >= 0 && group.getIcon() == slot.method_7677()) {
                g.method_25294(slot.field_7873, slot.field_7872, slot.field_7873 + 16, slot.field_7872 + 16, 0x8000FF00);
            }
        }
    }

    private static boolean iig$onScreen(int index) { // the slot is one of the creative grid's 45
        return index <= 44;
    }
}
