// Stand-in for Minecraft's ItemStack (class_1799), so ElviFen runs without the game.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class class_1799 { // ItemStack
    public static final class_1799 field_8037 = new class_1799(null, 0); // EMPTY
    private final class_1792 item;
    private int count;
    private int damage;
    private final Map<class_9331<?>, Object> components;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
        this.components = item == null ? new HashMap<>() : new HashMap<>(item.components);
    }

    public boolean method_7960() { // isEmpty
        return this == field_8037 || this.item == null || this.count <= 0;
    }

    public class_1792 method_7909() { // getItem
        return this.item;
    }

    public boolean method_31574(class_1792 item) { // is
        return !method_7960() && this.item == item;
    }

    public int method_7947() { // getCount
        return method_7960() ? 0 : this.count;
    }

    public void method_7939(int count) { // setCount
        if (this != field_8037) this.count = count;
    }

    public void method_7933(int amount) { // grow
        method_7939(this.count + amount);
    }

    public void method_7934(int amount) { // shrink
        method_7933(-amount);
    }

    public int method_7914() { // getMaxStackSize
        return method_7960() ? 1 : this.item.method_7882();
    }

    public boolean method_7946() { // isStackable
        // Any damageable item counts as unstackable here. Vanilla ItemStack refuses stacking only
        // when such an item is also damaged.
        return method_7914() > 1 && !method_7963();
    }

    public class_1799 method_7971(int amount) { // split
        int n = Math.min(amount, method_7947());
        class_1799 part = method_46651(n);
        method_7934(n);
        return part;
    }

    public class_1799 method_7972() { // copy
        return method_46651(method_7947());
    }

    public class_1799 method_46651(int count) { // copyWithCount
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(this.item, count);
        copy.damage = this.damage;
        copy.components.putAll(this.components);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) { // get
        return (T) this.components.get(type);
    }

    public boolean method_7963() { // isDamageableItem
        return !method_7960() && this.item.method_7841() > 0;
    }

    public int method_7936() { // getMaxDamage
        return method_7960() ? 0 : this.item.method_7841();
    }

    public int method_7919() { // getDamageValue
        return this.damage;
    }

    public void method_7974(int damage) { // setDamageValue
        this.damage = Math.max(0, Math.min(damage, method_7936()));
    }

    public class_2561 method_7964() { // getHoverName
        // This is always the item's translated name. Vanilla returns a custom name component first
        // when the stack has one.
        return class_2561.method_43471(method_7960() ? "block.minecraft.air" : this.item.method_7876());
    }

    public static boolean method_31582(class_1799 a, class_1799 b) { // isSameItem
        return a.method_7909() == b.method_7909();
    }

    public static boolean method_31577(class_1799 a, class_1799 b) { // isSameItemSameComponents
        if (a.method_7960() || b.method_7960()) return a.method_7960() && b.method_7960();
        return a.item == b.item && a.damage == b.damage && Objects.equals(a.components, b.components);
    }

    /** Adds the enchantment at the level (vanilla: into the ItemEnchantments component, kept at the higher level). */
    public void method_7978(class_6880<class_1887> enchantment, int level) { // enchant
        Map<class_6880<class_1887>, Integer> old = method_58694(class_9334.field_49633);
        Map<class_6880<class_1887>, Integer> enchantments = old == null ? new java.util.LinkedHashMap<>() : new java.util.LinkedHashMap<>(old);
        enchantments.merge(enchantment, level, Math::max);
        this.components.put(class_9334.field_49633, enchantments);
    }

    @Override
    public String toString() {
        Map<class_6880<class_1887>, Integer> enchantments = method_58694(class_9334.field_49633);
        // Vanilla prints only the count and the item. This stub appends each enchantment as
        // name=level, with "?" when the holder has no key.
        if (enchantments == null) return method_7947() + " " + this.item;
        StringBuilder text = new StringBuilder(method_7947() + " " + this.item);
        enchantments.forEach((e, level) -> text.append(' ').append(e.method_40230().map(k -> k.method_29177().method_12832()).orElse("?")).append('=').append(level));
        return text.toString();
    }
}
