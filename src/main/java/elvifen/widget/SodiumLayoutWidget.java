/*
 * A widget that positions and sizes itself within a given rectangle.
 */
package elvifen.widget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public interface SodiumLayoutWidget {
	void applyLayout(int x, int y, int width, int height);
}
