// Stand-in for Inventory Item Groups' mixin into CreativeModeInventoryScreen (class_481), so ElviFen's compatibility runs without the mod.
package com.bizcub.inventoryItemGroups.mixin;

import com.bizcub.inventoryItemGroups.Group;
import com.bizcub.inventoryItemGroups.Main;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1761;
import net.minecraft.class_481;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_481.class)
public class CreativeModeInventoryScreenMixin {
    @Shadow private float field_2890; // scrollOffs

    @Inject(method = "method_2466", at = @At("HEAD")) // selectTab: the new tab's groups
    private void iig$createGroups(class_1761 tab, CallbackInfo ci) {
        Main.selectedTab = tab;
        Main.createGroups();
    }

    @Inject(method = "method_2383", at = @At("HEAD"), cancellable = true) // slotClicked: a group's icon opens or closes it
    private void iig$toggleGroup(class_1735 slot, int slotId, int button, class_1713 type, CallbackInfo ci) {
        if (slot == null || slot.field_7871 != class_481.field_2895) return;
        int index = iig$indexCalculation(Main.tempItemStacks.size(), slot.field_7874);
        for (Group group : Main.groups) {
            if (group.getIconIndex() == index) {
                class_481.class_483 menu = ((class_481) (Object) this).method_17577();
                Main.toggle(group, menu.field_2897);
                menu.method_2473(this.field_2890);
                ci.cancel();
                return;
            }
        }
    }

    private int iig$indexCalculation(int inventorySize, int slotIndex) { // the shown item of a grid slot (9 columns)
        int rows = (inventorySize + 8) / 9 - 5;
        return Math.max((int) (this.field_2890 * rows + 0.5F), 0) * 9 + slotIndex;
    }
}
