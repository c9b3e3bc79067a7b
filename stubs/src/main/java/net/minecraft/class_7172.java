// Stand-in for Minecraft's OptionInstance (class_7172), so ElviFen runs without the game.
package net.minecraft;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntSupplier;

public class class_7172<T> { // OptionInstance
    private final class_7277<T> field_37863; // tooltip
    final Function<T, class_2561> field_37864; // toString
    private final class_7178<T> field_37865; // values
    private final T field_37866; // initialValue
    private final Consumer<T> field_37867; // onValueUpdate
    final class_2561 field_38280; // caption
    T field_37868; // value

    public class_7172(String captionKey, class_7277<T> tooltip, class_7303<T> toString, class_7178<T> values,
            T initialValue, Consumer<T> onValueUpdate) {
        this.field_38280 = class_2561.method_43471(captionKey);
        this.field_37863 = tooltip;
        this.field_37864 = value -> toString.method_42720(this.field_38280, value);
        this.field_37865 = values;
        this.field_37866 = initialValue;
        this.field_37867 = onValueUpdate;
        this.field_37868 = initialValue;
    }

    public static <T> class_7277<T> method_42399() { // noTooltip
        return value -> null;
    }

    public static class_7172<Boolean> method_41751(String captionKey, boolean initialValue, Consumer<Boolean> onValueUpdate) { // createBoolean
        return new class_7172<>(captionKey, method_42399(),
                (caption, value) -> class_2561.method_43471(value ? "options.on" : "options.off"),
                new class_7173<>(List.of(Boolean.TRUE, Boolean.FALSE)), initialValue, onValueUpdate);
    }

    public T method_41753() { // get
        return this.field_37868;
    }

    /** Validates through the value set; stores and calls onValueUpdate only on a change. */
    public void method_41748(T value) { // set
        // An invalid value falls back to the initial value without a message, while the game logs
        // an error first; the game also stores the value without calling onValueUpdate while it is
        // not running, which this stub does not check.
        T valid = this.field_37865.method_41758(value).orElse(this.field_37866);
        if (!Objects.equals(this.field_37868, valid)) {
            this.field_37868 = valid;
            this.field_37867.accept(valid);
        }
    }

    public class_7178<T> method_41754() { // values
        return this.field_37865;
    }

    public class_339 method_18520(class_315 options, int x, int y, int width) { // createButton
        return this.method_47603(options, x, y, width, value -> {});
    }

    public class_339 method_47603(class_315 options, int x, int y, int width, Consumer<T> onValueChanged) { // createButton
        return this.field_37865.method_41756(this.field_37863, options, x, y, width, onValueChanged).apply(this);
    }

    @Override
    public String toString() {
        return this.field_38280.getString();
    }

    public interface class_7277<T> { // TooltipSupplier
        class_7919 apply(T value);
    }

    public interface class_7303<T> { // CaptionBasedToString
        class_2561 method_42720(class_2561 caption, T value); // toString
    }

    public interface class_7178<T> { // ValueSet
        Function<class_7172<T>, class_339> method_41756(class_7277<T> tooltip, class_315 options, int x, int y, int width,
                Consumer<T> onValueChanged); // createButton

        Optional<T> method_41758(T value); // validateValue
    }

    public interface class_7176<T> extends class_7178<T> { // SliderableValueSet
        double method_41757(T value); // toSliderValue

        T method_41759(double sliderValue); // fromSliderValue

        @Override
        default Function<class_7172<T>, class_339> method_41756(class_7277<T> tooltip, class_315 options, int x, int y,
                int width, Consumer<T> onValueChanged) { // createButton
            // The tooltip and options arguments go unused; the game's slider shows the tooltip and
            // saves the options whenever its value is applied.
            return option -> new class_5990<>(x, y, width, option, this, onValueChanged);
        }
    }

    public interface class_7305<T> extends class_7178<T> { // CycleableValueSet
        class_5676.class_5680<T> method_42721(); // valueListSupplier

        @Override
        default Function<class_7172<T>, class_339> method_41756(class_7277<T> tooltip, class_315 options, int x, int y,
                int width, Consumer<T> onValueChanged) { // createButton: a CycleButton over the value list
            // The tooltip and options arguments go unused here, while the game's cycle button
            // shows the tooltip and saves the options after each change.
            return option -> new class_5676<>(x, y, width, 20, option.field_38280, this.method_42721().method_32626(),
                    option.method_41753(), option.field_37864, value -> {
                        option.method_41748(value);
                        onValueChanged.accept(option.method_41753());
                    });
        }
    }

    public static final class class_7173<T> implements class_7305<T> { // Enum (a fixed list of values)
        private final List<T> values;

        public class_7173(List<T> values) {
            this.values = values;
        }

        @Override
        public class_5676.class_5680<T> method_42721() { // valueListSupplier
            return () -> this.values;
        }

        @Override
        public Optional<T> method_41758(T value) { // validateValue
            return this.values.contains(value) ? Optional.of(value) : Optional.empty();
        }
    }

    public static final class class_7174 implements class_7176<Integer> { // IntRange
        private final int min; // minInclusive
        private final int max; // maxInclusive

        public class_7174(int minInclusive, int maxInclusive) {
            this.min = minInclusive;
            this.max = maxInclusive;
        }

        @Override
        public Optional<Integer> method_41758(Integer value) { // validateValue
            return value >= this.min && value <= this.max ? Optional.of(value) : Optional.empty();
        }

        @Override
        public double method_41757(Integer value) { // toSliderValue
            return (value - this.min) / (double) (this.max - this.min);
        }

        @Override
        public Integer method_41759(double sliderValue) { // fromSliderValue
            return (int) Math.round(this.min + sliderValue * (this.max - this.min));
        }
    }

    /** GUI scale: 0 (auto) up to the largest scale the window allows. */
    public static final class class_7304 implements class_7176<Integer> { // ClampingLazyMaxIntRange
        private final int min; // minInclusive
        private final IntSupplier maxSupplier; // maxSupplier

        public class_7304(int minInclusive, IntSupplier maxSupplier) {
            this.min = minInclusive;
            this.maxSupplier = maxSupplier;
        }

        @Override
        public Optional<Integer> method_41758(Integer value) { // validateValue
            return Optional.of(Math.max(this.min, Math.min(value, this.maxSupplier.getAsInt())));
        }

        @Override
        public double method_41757(Integer value) { // toSliderValue
            return (value - this.min) / (double) Math.max(1, this.maxSupplier.getAsInt() - this.min);
        }

        @Override
        public Integer method_41759(double sliderValue) { // fromSliderValue
            return (int) Math.round(this.min + sliderValue * (this.maxSupplier.getAsInt() - this.min));
        }
    }

    public enum class_7177 implements class_7176<Double> { // UnitDouble
        field_37875; // INSTANCE

        @Override
        public Optional<Double> method_41758(Double value) { // validateValue
            return value >= 0.0 && value <= 1.0 ? Optional.of(value) : Optional.empty();
        }

        @Override
        public double method_41757(Double value) { // toSliderValue
            return value;
        }

        @Override
        public Double method_41759(double sliderValue) { // fromSliderValue
            return sliderValue;
        }
    }

    public static final class class_5990<N> extends class_357 { // OptionInstanceSliderButton
        private final class_7172<N> instance;
        private final class_7176<N> values;
        private final Consumer<N> onValueChanged;

        class_5990(int x, int y, int width, class_7172<N> instance, class_7176<N> values, Consumer<N> onValueChanged) {
            super(x, y, width, 20, class_2561.method_43473(), values.method_41757(instance.method_41753()));
            this.instance = instance;
            this.values = values;
            this.onValueChanged = onValueChanged;
            this.method_25346();
        }

        @Override
        protected void method_25346() { // updateMessage
            this.method_25355(this.instance.field_37864.apply(this.instance.method_41753()));
        }

        @Override
        protected void method_25344() { // applyValue
            this.instance.method_41748(this.values.method_41759(this.field_22753));
            this.onValueChanged.accept(this.instance.method_41753());
        }
    }
}
