// Stand-in for Minecraft's LivingEntity (class_1309), so ElviFen runs without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1309 extends class_1297 { // LivingEntity
    protected final EnumMap<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final Map<class_6880<class_1291>, class_1293> activeEffects = new LinkedHashMap<>();
    private float health = 20.0F;

    protected class_1309(class_1937 level) {
        super(level);
        for (class_1304 slot : class_1304.values()) this.equipment.put(slot, class_1799.field_8037);
    }

    /** Ticks the effects down; expired ones are removed. */
    @Override
    public void method_5773() { // tick
        super.method_5773();
        List<class_6880<class_1291>> expired = new ArrayList<>();
        for (Map.Entry<class_6880<class_1291>, class_1293> e : this.activeEffects.entrySet()) {
            if (!e.getValue().tickDown()) expired.add(e.getKey());
        }
        expired.forEach(this.activeEffects::remove);
    }

    public float method_6032() { // getHealth
        return this.health;
    }

    public void method_6033(float health) { // setHealth
        this.health = Math.max(0.0F, Math.min(health, method_6063()));
    }

    public float method_6063() { // getMaxHealth
        // Fixed at 20 here; vanilla reads the max health attribute.
        return 20.0F;
    }

    public Collection<class_1293> method_6026() { // getActiveEffects
        return this.activeEffects.values();
    }

    public boolean method_6092(class_1293 effect) { // addEffect
        // Replaces any instance of the same effect and always returns true; vanilla first checks
        // canBeAffected and merges with an existing instance.
        this.activeEffects.put(effect.method_5579(), effect);
        return true;
    }

    public class_1799 method_6118(class_1304 slot) { // getItemBySlot
        return this.equipment.get(slot);
    }

    public void method_5673(class_1304 slot, class_1799 stack) { // setItemSlot
        class_1799 old = this.equipment.put(slot, stack);
        method_6116(slot, old, stack);
    }

    public class_1799 method_6079() { // getOffhandItem
        return method_6118(class_1304.field_6171);
    }

    public class_1304 method_32326(class_1799 stack) { // getEquipmentSlotForItem
        class_10192 equippable = stack.method_58694(class_9334.field_54196);
        // Vanilla also requires canUseSlot for the equippable's slot before choosing it.
        return equippable != null ? equippable.comp_3174() : class_1304.field_6173;
    }

    public void method_6116(class_1304 slot, class_1799 oldStack, class_1799 newStack) { // onEquipItem (vanilla: sound and game event only)
    }

    public abstract class_1306 method_6068(); // getMainArm
}
