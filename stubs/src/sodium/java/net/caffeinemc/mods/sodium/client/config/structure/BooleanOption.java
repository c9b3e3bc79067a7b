// Stand-in for Sodium's BooleanOption, so ElviFen runs without Sodium.
package net.caffeinemc.mods.sodium.client.config.structure;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

public class BooleanOption extends StatefulOption<Boolean> {
    public BooleanOption(class_2960 id, class_2561 name, boolean value) {
        super(id, name, value, Boolean::valueOf);
    }
}
