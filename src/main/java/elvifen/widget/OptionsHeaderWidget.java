/*
 * Draws its message as a 1.2-times scaled heading, centred across the full screen width rather
 * than the widget width, 4 pixels below the widget top. It adds nothing to narration.
 */
package elvifen.widget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

@Environment(EnvType.CLIENT)
public class OptionsHeaderWidget extends class_339 {
	private static final float HEADER_SCALE = 1.2F;
	private static final int TEXT_COLOR = 0xFFFFFFFF;
	private static final int TOP_OFFSET = 4;

	public OptionsHeaderWidget(class_2561 message) {
		super(0, 0, 450, 20, message);
		this.field_22763 = true;
	}

	@Override
	protected void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
		class_327 font = class_310.method_1551().field_1772;
		int textWidth = font.method_27525(this.method_25369());
		// For example, text 100 pixels wide scales to 120, so on a 400-pixel screen it starts at x
		// = 140.
		int scaledWidth = Math.round(textWidth * HEADER_SCALE);
		int screenWidth = class_310.method_1551().method_22683().method_4486();
		int drawX = (screenWidth - scaledWidth) / 2;
		int drawY = this.method_46427() + TOP_OFFSET;
		guiGraphics.method_51448().pushMatrix();
		// Translates before scaling, so the text origin lands exactly at drawX, drawY and the
		// scale does not move it.
		guiGraphics.method_51448().translate(drawX, drawY);
		guiGraphics.method_51448().scale(HEADER_SCALE, HEADER_SCALE);
		guiGraphics.method_27535(font, this.method_25369(), 0, 0, TEXT_COLOR);
		guiGraphics.method_51448().popMatrix();
	}

	@Override
	protected void method_47399(class_6382 narrationOutput) {
	}
}
