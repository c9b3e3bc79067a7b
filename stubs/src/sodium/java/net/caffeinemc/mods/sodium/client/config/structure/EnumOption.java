// Stand-in for Sodium's EnumOption, so ElviFen runs without Sodium.
package net.caffeinemc.mods.sodium.client.config.structure;

import java.util.Locale;
import java.util.Set;

import net.caffeinemc.mods.sodium.client.config.value.DependentValue;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public class EnumOption<E extends Enum<E>> extends StatefulOption<E> {
    private final Class<E> enumClass;
    private final DependentValue<Set<E>> allowedValues;

    public EnumOption(class_2960 id, class_2561 name, Class<E> enumClass, E value, DependentValue<Set<E>> allowedValues) {
        super(id, name, value, s -> Enum.valueOf(enumClass, s));
        this.enumClass = enumClass;
        this.allowedValues = allowedValues;
    }

    public DependentValue<Set<E>> getAllowedValues() {
        return this.allowedValues;
    }

    /** The value's name as the option shows it, e.g. FANCY as "Fancy". */
    public class_2561 getElementName(E value) {
        // This stub makes the label from the constant's name, whereas Sodium takes element names
        // from a provider given to the option.
        String name = value.name().toLowerCase(Locale.ROOT);
        return class_2561.method_43470(Character.toUpperCase(name.charAt(0)) + name.substring(1));
    }

    public Class<E> getEnumClass() {
        return this.enumClass;
    }
}
