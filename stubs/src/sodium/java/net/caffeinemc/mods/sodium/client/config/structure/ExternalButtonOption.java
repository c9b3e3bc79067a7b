// Stand-in for Sodium's ExternalButtonOption (an option that opens another screen), so ElviFen runs without Sodium.
package net.caffeinemc.mods.sodium.client.config.structure;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_437;

public abstract class ExternalButtonOption extends Option {
    ExternalButtonOption(class_2960 id, class_2561 name) {
        super(id, name);
    }

    public abstract Consumer<class_437> getCurrentScreenConsumer();
}
