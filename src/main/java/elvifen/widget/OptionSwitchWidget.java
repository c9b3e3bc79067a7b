/*
 * A clickable on/off switch bound to a boolean option. Rendering picks the on or off texture from
 * the option's current value and centres it in the widget bounds. A click flips and stores the
 * value, tells the listener unless a CustomSettingsScreen is open, then plays a click sound.
 * applyLayout sizes and right-aligns the widget inside a given area.
 */
package elvifen.widget;

import java.util.function.Consumer;

import elvifen.compat.Draw;
import elvifen.compat.ResettableOptionWidget;
import elvifen.compat.Ui;
import elvifen.mixin.client.OptionInstanceAccessor;
import elvifen.screen.CustomSettingsScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;
import net.minecraft.class_7172;

@Environment(EnvType.CLIENT)
public class OptionSwitchWidget extends class_339 implements ResettableOptionWidget {
	private static final class_2960 SWITCH_ON = class_2960.method_60654("elvifen:textures/gui/switch/on.png");
	private static final class_2960 SWITCH_OFF = class_2960.method_60654("elvifen:textures/gui/switch/off.png");
	/**
	 * These sizes serve as both the drawn region and the full texture size in Draw.tex, so the
	 * whole image is drawn at native size.
	 */
	private static final int TEXTURE_WIDTH = 27;
	private static final int TEXTURE_HEIGHT = 18;

	private final class_7172<Boolean> option;
	private final Consumer<Boolean> onValueChanged;

	public OptionSwitchWidget(int x, int y, int width, int height, class_7172<Boolean> option, Consumer<Boolean> onValueChanged) {
		super(x, y, width, height, class_2561.method_43473());
		this.option = option;
		this.onValueChanged = onValueChanged;
	}

	public class_7172<Boolean> getOption() {
		return this.option;
	}

	@Override
	protected void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
		class_2960 texture = this.option.method_41753() ? SWITCH_ON : SWITCH_OFF;
		// Integer division floors the offset. For example, a 40-pixel-wide widget gives (40-27)/2
		// = 6.
		int drawX = this.method_46426() + (this.field_22758 - TEXTURE_WIDTH) / 2;
		int drawY = this.method_46427() + (this.field_22759 - TEXTURE_HEIGHT) / 2;
		Draw.tex(guiGraphics, texture, drawX, drawY, 0.0F, 0.0F, TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);
	}

	@Override
	public boolean method_25402(class_11909 mouseButtonEvent, boolean doubleClick) {
		return super.method_25402(mouseButtonEvent, doubleClick);
	}

	public void method_25348(class_11909 mouseButtonEvent, boolean doubleClick) {
		// The value is read fresh on each click, so changes made elsewhere are respected.
		boolean newValue = !this.option.method_41753();
		this.option.method_41748(newValue);
		// The option is always updated. Only the listener call is skipped, when it is null or a
		// CustomSettingsScreen is the current screen.
		if (this.onValueChanged != null && !(class_310.method_1551().field_1755 instanceof CustomSettingsScreen)) {
			this.onValueChanged.accept(newValue);
		}
		Ui.click(class_310.method_1551().method_1483());
	}

	@Override
	public boolean method_25405(double mouseX, double mouseY) {
		return super.method_25405(mouseX, mouseY);
	}

	@Override
	public void resetValue() {
		// The cast through Object lets the mixin accessor interface be applied to the option.
		// onValueChanged is not called here.
		this.option.method_41748((Boolean) ((OptionInstanceAccessor) (Object) this.option).elvifen$getInitialValue());
	}

	@Override
	protected void method_47399(class_6382 narrationOutput) {
		this.method_37021(narrationOutput);
	}

	public void applyLayout(int areaX, int areaY, int areaWidth, int areaHeight) {
		int drawWidth = TEXTURE_WIDTH;
		int drawHeight = TEXTURE_HEIGHT;
		// For a 20x12 area, the scale is min(0.741, 0.667) = 0.667, giving 18x12 at areaX+2.
		// Math.max keeps each side at least 1 for tiny or zero areas.
		if (drawWidth > areaWidth || drawHeight > areaHeight) {
			float fitScale = Math.min(areaWidth / (float) TEXTURE_WIDTH, areaHeight / (float) TEXTURE_HEIGHT);
			drawWidth = Math.max(1, Math.round(TEXTURE_WIDTH * fitScale));
			drawHeight = Math.max(1, Math.round(TEXTURE_HEIGHT * fitScale));
		}
		int drawX = areaX + areaWidth - drawWidth;
		int drawY = areaY + (areaHeight - drawHeight) / 2;
		this.method_48229(drawX, drawY);
		this.method_25358(drawWidth);
		this.method_53533(drawHeight);
	}
}
