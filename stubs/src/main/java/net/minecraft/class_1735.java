// Stand-in for Minecraft's Slot (class_1735), so ElviFen runs without the game.
package net.minecraft;

import java.util.Optional;

public class class_1735 { // Slot
    private final int field_7875; // slot (index in the container)
    public final class_1263 field_7871; // container
    public int field_7874; // index (in the menu)
    public final int field_7873; // x
    public final int field_7872; // y

    public class_1735(class_1263 container, int slot, int x, int y) {
        this.field_7871 = container;
        this.field_7875 = slot;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    public boolean method_7680(class_1799 stack) { // mayPlace
        return true;
    }

    public boolean method_7674(class_1657 player) { // mayPickup
        return true;
    }

    public boolean method_7682() { // isActive
        return true;
    }

    public class_2960 method_7679() { // getNoItemIcon (null: none)
        return null;
    }

    public class_1799 method_7677() { // getItem
        return this.field_7871.method_5438(this.field_7875);
    }

    public boolean method_7681() { // hasItem
        return !method_7677().method_7960();
    }

    public void method_7673(class_1799 stack) { // set
        this.field_7871.method_5447(this.field_7875, stack);
        method_7668();
    }

    public void setByPlayer(class_1799 stack) { // setByPlayer(ItemStack)
        method_48931(stack, method_7677());
    }

    public void method_48931(class_1799 newStack, class_1799 oldStack) { // setByPlayer
        method_7673(newStack);
    }

    public void method_7668() { // setChanged
        this.field_7871.method_5431();
    }

    public int method_7675() { // getMaxStackSize
        return this.field_7871.method_5444();
    }

    public int method_7676(class_1799 stack) { // getMaxStackSize(ItemStack)
        return Math.min(method_7675(), stack.method_7914());
    }

    public class_1799 method_7671(int amount) { // remove
        return this.field_7871.method_5434(this.field_7875, amount);
    }

    public void method_7667(class_1657 player, class_1799 stack) { // onTake
        method_7668();
    }

    public int method_34266() { // getContainerSlot
        return this.field_7875;
    }

    public boolean method_32754(class_1657 player) { // allowModification
        return method_7674(player) && method_7680(method_7677());
    }

    public Optional<class_1799> method_34264(int count, int decrement, class_1657 player) { // tryRemove
        if (!method_7674(player)) return Optional.empty();
        if (!method_32754(player) && decrement < method_7677().method_7947()) return Optional.empty();
        class_1799 taken = method_7671(Math.min(count, decrement));
        if (taken.method_7960()) return Optional.empty();
        if (method_7677().method_7960()) method_48931(class_1799.field_8037, taken);
        return Optional.of(taken);
    }

    public class_1799 method_32756(class_1799 stack, int increment) { // safeInsert
        if (stack.method_7960() || !method_7680(stack)) return stack;
        class_1799 held = method_7677();
        int n = Math.min(Math.min(increment, stack.method_7947()), method_7676(stack) - held.method_7947());
        if (n <= 0) return stack;
        if (held.method_7960()) {
            setByPlayer(stack.method_7971(n));
        } else if (class_1799.method_31577(held, stack)) {
            stack.method_7934(n);
            held.method_7933(n);
            setByPlayer(held);
        }
        return stack;
    }
}
