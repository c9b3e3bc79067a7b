/*
 * A two-state option switch that draws an on or off texture chosen by the getter on each render
 * and flips the value through the setter when clicked. It keeps no state of its own, so the getter
 * always decides what is shown. Layout right-aligns it within its area at its texture size,
 * shrinking it proportionally when the area is too small.
 */
package elvifen.widget;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import elvifen.compat.Draw;
import elvifen.compat.Ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

@Environment(EnvType.CLIENT)
public class SodiumOptionSwitchWidget
        extends class_339
        implements SodiumLayoutWidget {
    private static final class_2960 SWITCH_ON = class_2960.method_60654("elvifen:textures/gui/switch/on.png");
    private static final class_2960 SWITCH_OFF = class_2960.method_60654("elvifen:textures/gui/switch/off.png");
    /**
     * Texture size used as the source size for Draw.tex and as the switch's natural layout size.
     */
    private static final int TEXTURE_WIDTH = 27;
    private static final int TEXTURE_HEIGHT = 18;
    private final BooleanSupplier getter;
    private final Consumer<Boolean> setter;

    public SodiumOptionSwitchWidget(int x, int y, int width, int height, BooleanSupplier getter, Consumer<Boolean> setter) {
        super(x, y, width, height, class_2561.method_43473());
        this.getter = getter;
        this.setter = setter;
    }

    protected void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        class_2960 texture = this.getter.getAsBoolean() ? SWITCH_ON : SWITCH_OFF;
        // Draws at the widget's current bounds, from texture origin 0,0.
        Draw.tex(guiGraphics, texture, this.method_46426(), this.method_46427(), 0.0f, 0.0f, this.field_22758, this.field_22759, TEXTURE_WIDTH, TEXTURE_HEIGHT);
    }

    @Override
    public boolean method_25402(class_11909 mouseButtonEvent, boolean doubleClick) {
        return super.method_25402(mouseButtonEvent, doubleClick);
    }

    public void method_25348(class_11909 mouseButtonEvent, boolean doubleClick) {
        // Negates whatever the getter reports now, so a value changed elsewhere is still toggled
        // correctly.
        boolean newValue = !this.getter.getAsBoolean();
        this.setter.accept(newValue);
        Ui.click(class_310.method_1551().method_1483());
    }

    @Override
    public void applyLayout(int areaX, int areaY, int areaWidth, int areaHeight) {
        int drawWidth = TEXTURE_WIDTH;
        int drawHeight = TEXTURE_HEIGHT;
        // Only shrinks, never enlarges: an area of 20 x 12 gives scale min(0.74, 0.667), so 18 x
        // 12. The max(1, ...) keeps at least one pixel even for an empty area.
        if (drawWidth > areaWidth || drawHeight > areaHeight) {
            float fitScale = Math.min((float)areaWidth / TEXTURE_WIDTH, (float)areaHeight / TEXTURE_HEIGHT);
            drawWidth = Math.max(1, Math.round(TEXTURE_WIDTH * fitScale));
            drawHeight = Math.max(1, Math.round(TEXTURE_HEIGHT * fitScale));
        }
        // Right-aligned within the area and vertically centered.
        int drawX = areaX + areaWidth - drawWidth;
        int drawY = areaY + (areaHeight - drawHeight) / 2;
        this.method_48229(drawX, drawY);
        this.method_25358(drawWidth);
        this.method_53533(drawHeight);
    }

    protected void method_47399(class_6382 narrationOutput) {
        // Narration is delegated to method_37021 with the same output.
        this.method_37021(narrationOutput);
    }
}
