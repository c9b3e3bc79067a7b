package elvifen.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_507;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * While the recipe book is visible, refreshes it on every tick in which the
 * player's open menu has a new state id, so the shown recipes follow
 * server-synced inventory changes.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_507.class)
public class RecipeBookCraftableRefreshMixin {

    @Unique
    private int elvifen$lastMenuStateId = -1;

    @Shadow private void method_2587() { throw new AssertionError("mixin shadow"); }

    @Inject(method = "tick", at = @At("TAIL"))
    private void elvifen$refreshOnMenuSync(CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;
        if (!((class_507) (Object) this).method_2605()) return;
        int state = mc.field_1724.field_7512.method_37421();
        if (state == elvifen$lastMenuStateId) return;
        elvifen$lastMenuStateId = state;
        method_2587();
    }
}
