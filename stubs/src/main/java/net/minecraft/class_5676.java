// Stand-in for Minecraft's CycleButton (class_5676), so ElviFen runs without the game.
package net.minecraft;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

public class class_5676<T> extends class_4264 { // CycleButton
    private final class_2561 field_27958; // name
    private final List<T> values; // values
    private final Function<T, class_2561> field_27961; // valueStringifier
    private final Consumer<T> field_27962; // onValueChange
    private T field_27960; // value

    /** Stand-in constructor (vanilla builds these through CycleButton.Builder). Shows "name: value", or the value alone for an empty name. */
    public class_5676(int x, int y, int width, int height, class_2561 name, List<T> values, T value,
                      Function<T, class_2561> toText, Consumer<T> onValueChange) {
        super(x, y, width, height, class_2561.method_43473());
        this.field_27958 = name;
        this.values = values;
        this.field_27961 = toText;
        this.field_27962 = onValueChange;
        this.field_27960 = value;
        updateMessage();
    }

    private void updateMessage() {
        String text = this.field_27961.apply(this.field_27960).getString();
        String name = this.field_27958.getString();
        method_25355(class_2561.method_43470(name.isEmpty() ? text : name + ": " + text));
    }

    public T method_32603() { // getValue
        return this.field_27960;
    }

    public void method_32605(T value) { // setValue
        this.field_27960 = value;
        updateMessage();
    }

    @Override
    public void method_25306(class_11907 input) { // onPress: next value (previous with Shift)
        int step = input.method_74239() ? -1 : 1;
        int index = Math.floorMod(this.values.indexOf(this.field_27960) + step, this.values.size());
        method_32605(this.values.get(index));
        this.field_27962.accept(this.field_27960);
    }

    public interface class_5680<T> { // ValueListSupplier
        List<T> method_32626(); // getSelectedList
    }
}
