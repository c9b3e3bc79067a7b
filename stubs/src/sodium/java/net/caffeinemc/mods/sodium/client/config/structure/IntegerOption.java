// Stand-in for Sodium's IntegerOption, so ElviFen runs without Sodium.
package net.caffeinemc.mods.sodium.client.config.structure;

import java.util.function.IntFunction;

import net.caffeinemc.mods.sodium.api.config.option.Range;
import net.caffeinemc.mods.sodium.api.config.option.SteppedValidator;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public class IntegerOption extends StatefulOption<Integer> {
    private final SteppedValidator validator;
    private final IntFunction<String> formatter;

    public IntegerOption(class_2960 id, class_2561 name, int value, int min, int max, int step, IntFunction<String> formatter) {
        super(id, name, value, Integer::valueOf);
        this.validator = new Range(min, max, step);
        this.formatter = formatter;
    }

    public SteppedValidator getSteppedValidator() {
        return this.validator;
    }

    public class_2561 formatValue(int value) {
        return class_2561.method_43470(this.formatter.apply(value));
    }
}
