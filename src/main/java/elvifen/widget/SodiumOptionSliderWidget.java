/*
 * An integer option slider that maps a getter/setter value between min and max onto the parent's
 * 0..1 position field_22753. Each render re-reads the getter and repositions, so outside changes
 * show up. When the position changes, method_25344 converts it back, snapping to step and
 * clamping, and passes the result to the setter. The label text is exposed through formatValue
 * rather than the widget message.
 */
package elvifen.widget;

import java.util.function.Function;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;

@Environment(EnvType.CLIENT)
public class SodiumOptionSliderWidget
extends class_357
implements SodiumLayoutWidget {
    private final IntSupplier getter;
    private final IntConsumer setter;
    private final int min;
    private final int max;
    private final int step;
    private final Function<Integer, class_2561> formatter;

    public SodiumOptionSliderWidget(int x, int y, int width, int height, IntSupplier getter, IntConsumer setter, int min, int max, int step, Function<Integer, class_2561> formatter) {
        super(x, y, width, height, class_2561.method_43473(), 0.0);
        this.getter = getter;
        this.setter = setter;
        this.min = min;
        this.max = max;
        // A step of at least 1 keeps the division in fromSlider away from zero.
        this.step = Math.max(1, step);
        this.formatter = formatter;
        this.updateFromValue();
    }

    /**
     * Formats the raw getter value, not the clamped one.
     */
    public class_2561 formatValue() {
        return this.formatter.apply(this.getter.getAsInt());
    }

    private void updateFromValue() {
        int value = this.clamp(this.getter.getAsInt());
        // Range of at least 1 keeps min == max from dividing by zero, giving position 0. Example:
        // min 2, max 12, value 7 gives (7 - 2) / 10 = 0.5.
        int range = Math.max(1, this.max - this.min);
        this.field_22753 = (double)(value - this.min) / range;
    }

    private int clamp(int value) {
        if (value < this.min) {
            return this.min;
        }
        if (value > this.max) {
            return this.max;
        }
        return value;
    }

    private int fromSlider(double sliderValue) {
        double clamped = Math.max(0.0, Math.min(1.0, sliderValue));
        int range = Math.max(1, this.max - this.min);
        // Example: min 0, max 100, step 5, position 0.33 gives 33 / 5 = 6.6, rounded to 7, so 35.
        // The clamp below matters when step does not divide the range: max 10, step 4, position
        // 1.0 gives round(2.5) = 3, so 12, clamped to 10.
        int stepped = this.min + (int)Math.round(clamped * range / this.step) * this.step;
        return this.clamp(stepped);
    }

    protected void method_25346() {
        // Resets the message to the same method_43473 value the constructor passes.
        this.method_25355(class_2561.method_43473());
    }

    protected void method_25344() {
        // field_22753 itself is not snapped here; the next render re-reads the getter and
        // repositions from its value.
        int newValue = this.fromSlider(this.field_22753);
        this.setter.accept(newValue);
    }

    @Override
    public void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.updateFromValue();
        super.method_48579(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void applyLayout(int areaX, int areaY, int areaWidth, int areaHeight) {
        // Height is capped by the current height, so repeated layouts can shrink the slider but
        // never grow it back.
        int drawHeight = Math.min(this.field_22759, areaHeight);
        int drawX = areaX;
        int drawY = areaY + (areaHeight - drawHeight) / 2;
        this.method_48229(drawX, drawY);
        this.method_25358(areaWidth);
        this.method_53533(drawHeight);
    }
}
