// Stand-in for Minecraft's AbstractFurnaceMenu (class_1720), so ElviFen runs without the game.
package net.minecraft;

import java.util.Map;

// Data: 0 litTime, 1 litDuration, 2 cookingProgress, 3 cookingTotalTime (as the furnace block entity syncs them).
public abstract class class_1720 extends class_1703 { // AbstractFurnaceMenu
    /**
     * Only two fuel items, each burning 300 ticks. Vanilla takes fuel items and their burn times
     * from the level's fuel values.
     */
    private static final Map<class_1792, Integer> FUEL = Map.of(class_1802.field_8583, 300, class_1802.field_8118, 300);
    private final class_1263 container;
    private final class_3913 data;

    protected class_1720(class_3917<?> type, class_3956<?> recipeType, class_5321<?> recipePropertySet, class_5421 recipeBookType,
            int containerId, class_1661 inventory) {
        this(type, recipeType, recipePropertySet, recipeBookType, containerId, inventory, new class_1277(3), new class_3919(4));
    }

    /**
     * The recipe type, property set and book type are ignored. AbstractFurnaceMenu also checks the
     * container and data sizes and registers the data slots, which this stub does not.
     */
    protected class_1720(class_3917<?> type, class_3956<?> recipeType, class_5321<?> recipePropertySet, class_5421 recipeBookType,
            int containerId, class_1661 inventory, class_1263 container, class_3913 data) {
        super(type, containerId);
        this.container = container;
        this.data = data;
        method_7621(new class_1735(container, 0, 56, 17));
        method_7621(new class_1735(container, 1, 56, 53) { // FurnaceFuelSlot
            @Override
            public boolean method_7680(class_1799 stack) {
                // An empty bucket is refused here unless listed as fuel. Vanilla's fuel slot also
                // accepts it.
                return FUEL.containsKey(stack.method_7909());
            }
        });
        method_7621(new class_1735(container, 2, 116, 35) { // FurnaceResultSlot
            @Override
            public boolean method_7680(class_1799 stack) {
                return false;
            }
        });
        addStandardInventorySlots(inventory, 8, 84);
    }

    /** What the item smelts into, by the known furnace recipes (class_516.KNOWN); null if nothing. */
    private static class_1792 smeltResult(class_1792 item) {
        for (class_516.Entry recipe : class_516.KNOWN) {
            if (recipe.tab().startsWith("furnace_") && recipe.ingredients().contains(item)) return recipe.result().method_7909();
        }
        return null;
    }

    public float method_17363() { // getBurnProgress
        int progress = this.data.method_17390(2);
        int total = this.data.method_17390(3);
        return total != 0 && progress != 0 ? Math.max(0.0F, Math.min(1.0F, (float) progress / total)) : 0.0F;
    }

    public float method_17364() { // getLitProgress
        int duration = this.data.method_17390(1);
        if (duration == 0) duration = 200;
        return Math.max(0.0F, Math.min(1.0F, (float) this.data.method_17390(0) / duration));
    }

    public boolean method_17365() { // isLit
        return this.data.method_17390(0) > 0;
    }

    /** Stand-in: one furnace tick (what AbstractFurnaceBlockEntity.serverTick does), then the sync. */
    @Override
    public void method_7623() { // broadcastChanges
        int lit = this.data.method_17390(0);
        if (lit > 0) lit--;
        class_1799 input = this.container.method_5438(0);
        class_1799 fuel = this.container.method_5438(1);
        class_1799 output = this.container.method_5438(2);
        class_1792 result = input.method_7960() ? null : smeltResult(input.method_7909());
        boolean canBurn = result != null && (output.method_7960()
                || output.method_31574(result) && output.method_7947() < output.method_7914());
        if (lit == 0 && canBurn && !fuel.method_7960() && FUEL.containsKey(fuel.method_7909())) {
            lit = FUEL.get(fuel.method_7909());
            this.data.method_17391(1, lit);
            this.container.method_5434(1, 1);
        }
        int progress = this.data.method_17390(2);
        if (lit > 0 && canBurn) {
            // The cooking time is fixed at 200 ticks whatever the recipe. Vanilla takes it from
            // the recipe found.
            this.data.method_17391(3, 200);
            if (++progress >= 200) {
                progress = 0;
                if (output.method_7960()) this.container.method_5447(2, new class_1799(result)); else output.method_7933(1);
                this.container.method_5434(0, 1);
            }
        } else {
            progress = Math.max(0, progress - 2);
        }
        this.data.method_17391(0, lit);
        this.data.method_17391(2, progress);
        super.method_7623();
    }

    public class_1799 method_7601(class_1657 player, int index) { // quickMoveStack
        class_1799 result = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(index);
        if (slot.method_7681()) {
            class_1799 stack = slot.method_7677();
            result = stack.method_7972();
            if (index == 2) {
                if (!method_7616(stack, 3, 39, true)) return class_1799.field_8037;
            } else if (index != 1 && index != 0) {
                if (smeltResult(stack.method_7909()) != null) {
                    if (!method_7616(stack, 0, 1, false)) return class_1799.field_8037;
                } else if (FUEL.containsKey(stack.method_7909())) {
                    if (!method_7616(stack, 1, 2, false)) return class_1799.field_8037;
                } else if (index >= 3 && index < 30) {
                    if (!method_7616(stack, 30, 39, false)) return class_1799.field_8037;
                } else if (index >= 30 && index < 39 && !method_7616(stack, 3, 30, false)) {
                    return class_1799.field_8037;
                }
            } else if (!method_7616(stack, 3, 39, false)) {
                return class_1799.field_8037;
            }
            if (stack.method_7960()) slot.setByPlayer(class_1799.field_8037); else slot.method_7668();
            if (stack.method_7947() == result.method_7947()) return class_1799.field_8037;
            slot.method_7667(player, stack);
        }
        return result;
    }
}
