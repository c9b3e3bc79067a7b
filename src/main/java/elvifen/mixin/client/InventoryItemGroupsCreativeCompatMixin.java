/*
 * Replaces Inventory Item Groups' creative-screen index calculation with one based on a 19-column,
 * 4-row grid and the current scroll. After each search refresh, it passes the result list, the
 * selected tab and, for an empty query, a list of source groups to InventoryItemGroupsBridge, then
 * scrolls back to the top. Releasing the mouse asks the bridge to restore its search groups.
 */
package elvifen.mixin.client;

import java.util.ArrayList;
import java.util.List;

import elvifen.compat.InventoryItemGroupsBridge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1703;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_481;
import net.minecraft.class_7706;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Reroute Inventory Item Groups' creative-screen scrollbar index shim through the
 * current grid dimensions.
 */
@Environment(EnvType.CLIENT)
@Mixin(value = class_481.class, priority = 1500)
public class InventoryItemGroupsCreativeCompatMixin {

    @Unique
    private static final int GRID_COLUMNS = 19;

    @Unique
    private static final int GRID_ROWS = 4;

    @Shadow
    private float field_2890;

    @Shadow
    private static class_1761 field_2896;

    @Shadow
    private class_342 field_2894;

    @Inject(method = "iig$indexCalculation", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void elvifen$gridIndexCalculation(int itemCount, int idx, CallbackInfoReturnable<Integer> cir) {
        // Ceiling division gives the total row count, so 100 items make (100 + 18) / 19 = 6 rows.
        int rowCount = (itemCount + GRID_COLUMNS - 1) / GRID_COLUMNS;
        int maxRow = Math.max(0, rowCount - GRID_ROWS);
        // The scroll is clamped to 0..1, scaled by maxRow and rounded half up. With 6 rows maxRow
        // is 2, so a scroll of 0.6 gives (int)(1.2 + 0.5) = 1, the second row. Four rows or fewer
        // make maxRow 0, so the row is always 0.
        int rowIndex = class_3532.method_15340((int)(class_3532.method_15363(this.field_2890, 0.0F, 1.0F) * (float)maxRow + 0.5F), 0, maxRow);
        // The first visible row's offset is added to the value reported by the idx-th entry of the
        // menu's list.
        cir.setReturnValue(rowIndex * GRID_COLUMNS + ((AbstractContainerScreenAccessor)this).elvifen$getMenu().field_7761.get(idx).method_34266());
    }

    @Inject(method = "refreshSearchResults()V", at = @At("TAIL"))
    private void elvifen$resyncItemGroups(CallbackInfo ci) {
        class_1703 menu = ((AbstractContainerScreenAccessor)this).elvifen$getMenu();
        if (!(menu instanceof CreativeItemPickerMenuAccessor)) {
            return;
        }
        CreativeItemPickerMenuAccessor cm = (CreativeItemPickerMenuAccessor)menu;
        class_2371<class_1799> resultItems = cm.elvifen$getItems();
        if (resultItems == null) {
            return;
        }
        String query = this.field_2894 == null ? "" : this.field_2894.method_1882();
        boolean queryEmpty = query == null || query.isEmpty();
        List<class_1761> searchSource = null;
        // A source list is built only for an empty query on a selected tab of the type compared
        // here, and it takes every group of the second type; otherwise null is passed.
        if (queryEmpty && field_2896 != null && field_2896.method_47312() == class_1761.class_7916.field_41055) {
            searchSource = new ArrayList<class_1761>();
            for (class_1761 group : class_7706.method_47341()) {
                if (group.method_47312() != class_1761.class_7916.field_41052) continue;
                searchSource.add(group);
            }
        }
        InventoryItemGroupsBridge.resyncAfterRefresh(resultItems, field_2896, queryEmpty, searchSource);
        // Resets the scroll to the top so the old position does not carry over to the new results.
        if (menu instanceof CreativeItemPickerMenuInvoker) {
            ((CreativeItemPickerMenuInvoker)menu).elvifen$scrollTo(0.0f);
        }
    }

    @Inject(method = "mouseReleased", at = @At("RETURN"), require = 0)
    private void elvifen$restoreSearchGroups(CallbackInfoReturnable<Boolean> cir) {
        InventoryItemGroupsBridge.restoreSearchGroupsAfterClear();
    }
}
