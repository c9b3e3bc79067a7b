/*
 * Turns an effect instance's remaining duration into text: the effect.duration.infinite marker,
 * "0:00" when no ticks remain, and otherwise minutes and seconds.
 */
package elvifen.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1293;
import net.minecraft.class_2561;

@Environment(EnvType.CLIENT)
public final class EffectDurationFormat {
	private EffectDurationFormat() {
	}

	public static class_2561 format(class_1293 instance) {
		if (instance.method_48559()) {
			return class_2561.method_48321("effect.duration.infinite", "\u221e");
		}

		int ticks = instance.method_5584();
		if (ticks <= 0) {
			return class_2561.method_43470("0:00");
		}

		// Divides by 20 and rounds up: 1250 ticks gives 62.5, so 63 seconds, shown as 1:03.
		int seconds = Math.max(1, (int) Math.ceil(ticks / 20.0));
		int minutes = seconds / 60;
		int secs = seconds % 60;
		return class_2561.method_43470(String.format("%d:%02d", minutes, secs));
	}
}
