// Stand-in for Minecraft's RegistryAccess (class_5455), so ElviFen runs without the game.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the enchantment registry, with five entries, is held here, so looking up any other registry
 * throws, whereas the game's RegistryAccess serves every registry loaded for the level.
 */
public class class_5455 { // RegistryAccess
    private final Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();

    /** Stand-in: the level's data-driven registries (here only the enchantments). */
    public class_5455() {
        class_2378<class_1887> enchantments = new class_2378<>(class_7924.field_41265);
        enchantments.register("protection", new class_1887(class_2561.method_43471("enchantment.minecraft.protection"), 4));
        enchantments.register("sharpness", new class_1887(class_2561.method_43471("enchantment.minecraft.sharpness"), 5));
        enchantments.register("efficiency", new class_1887(class_2561.method_43471("enchantment.minecraft.efficiency"), 5));
        enchantments.register("unbreaking", new class_1887(class_2561.method_43471("enchantment.minecraft.unbreaking"), 3));
        enchantments.register("binding_curse", new class_1887(class_2561.method_43471("enchantment.minecraft.binding_curse"), 1,
                false, java.util.Set.of(class_9701.field_51656)));
        this.registries.put(class_7924.field_41265, enchantments);
    }

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) { // lookupOrThrow
        class_2378<?> registry = this.registries.get(key);
        if (registry == null) throw new IllegalStateException("Missing registry: " + key);
        return (class_2378<E>) registry;
    }
}
