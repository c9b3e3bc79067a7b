// Stand-in for Sodium's Option, so ElviFen runs without Sodium.
package net.caffeinemc.mods.sodium.client.config.structure;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

public abstract class Option {
    final class_2960 id;
    private final class_2561 name;

    Option(class_2960 id, class_2561 name) {
        this.id = id;
        this.name = name;
    }

    public class_2561 getName() {
        return this.name;
    }

    /**
     * Always true in this stub, while Sodium can disable an option depending on other options.
     */
    public boolean isEnabled() {
        return true;
    }
}
