// Stand-in for Minecraft's CraftingMenu (class_1714), so ElviFen runs without the game.
package net.minecraft;

public class class_1714 extends class_1703 { // CraftingMenu
    private final class_1277 craftSlots;
    private final class_1277 resultSlots = new class_1277(1);
    private final class_1657 player;

    public class_1714(int containerId, class_1661 inventory) {
        this(containerId, inventory, class_3914.field_17304);
    }

    /**
     * The access argument is ignored. CraftingMenu uses it to check that the crafting table still
     * stands and to hand back the grid's items on close.
     */
    public class_1714(int containerId, class_1661 inventory, class_3914 access) {
        super(class_3917.field_17333, containerId);
        this.player = inventory.field_7546;
        this.craftSlots = gridFor(this, 9);
        method_7621(new class_1734(this.player, this.craftSlots, this.resultSlots, 0, 124, 35));
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                method_7621(new class_1735(this.craftSlots, col + row * 3, 30 + col * 18, 17 + row * 18));
            }
        }
        addStandardInventorySlots(inventory, 8, 84);
    }

    /** A crafting grid that tells its menu when it changes. */
    static class_1277 gridFor(class_1703 menu, int size) {
        return new class_1277(size) {
            @Override
            public void method_5431() { // setChanged
                menu.method_7609(this);
            }
        };
    }

    /** The result of the first known crafting recipe (class_516.KNOWN, shaped) that the grid's items match. */
    static class_1799 assemble(class_1263 grid, int width) {
        int height = grid.method_5439() / width;
        int minR = height, maxR = -1, minC = width, maxC = -1;
        for (int i = 0; i < grid.method_5439(); i++) {
            if (grid.method_5438(i).method_7960()) continue;
            minR = Math.min(minR, i / width);
            maxR = Math.max(maxR, i / width);
            minC = Math.min(minC, i % width);
            maxC = Math.max(maxC, i % width);
        }
        if (maxR < 0) return class_1799.field_8037;
        int w = maxC - minC + 1, h = maxR - minR + 1;
        // Only shaped recipes in their given orientation are tried here, each ingredient being one
        // item. Vanilla crafting also matches shapeless recipes and mirrored shaped ones.
        for (class_516.Entry recipe : class_516.KNOWN) {
            if (!recipe.tab().startsWith("crafting_") || recipe.width() != w || recipe.height() != h) continue;
            boolean matches = true;
            for (int i = 0; i < w * h && matches; i++) {
                class_1792 want = i < recipe.ingredients().size() ? recipe.ingredients().get(i) : null;
                class_1799 have = grid.method_5438((minR + i / w) * width + minC + i % w);
                matches = want == null ? have.method_7960() : have.method_31574(want);
            }
            if (matches) return recipe.result().method_7972();
        }
        return class_1799.field_8037;
    }

    @Override
    public void method_7609(class_1263 container) { // slotsChanged
        if (container == this.craftSlots) this.resultSlots.method_5447(0, assemble(this.craftSlots, 3));
    }

    @Override
    public void method_7595(class_1657 player) { // removed
        super.method_7595(player);
        method_7607(player, this.craftSlots);
    }

    public class_1799 method_7601(class_1657 player, int index) { // quickMoveStack
        class_1799 result = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(index);
        if (slot.method_7681()) {
            class_1799 stack = slot.method_7677();
            result = stack.method_7972();
            if (index == 0) {
                if (!method_7616(stack, 10, 46, true)) return class_1799.field_8037;
            } else if (index >= 10 && index < 46) {
                if (!method_7616(stack, 1, 10, false)) {
                    if (index < 37) {
                        if (!method_7616(stack, 37, 46, false)) return class_1799.field_8037;
                    } else if (!method_7616(stack, 10, 37, false)) {
                        return class_1799.field_8037;
                    }
                }
            } else if (!method_7616(stack, 10, 46, false)) {
                return class_1799.field_8037;
            }
            if (stack.method_7960()) slot.setByPlayer(class_1799.field_8037); else slot.method_7668();
            if (stack.method_7947() == result.method_7947()) return class_1799.field_8037;
            slot.method_7667(player, stack);
        }
        return result;
    }
}
