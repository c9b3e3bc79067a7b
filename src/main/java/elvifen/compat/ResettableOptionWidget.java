package elvifen.compat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * An option widget whose value can be reset.
 */
@Environment(EnvType.CLIENT)
public interface ResettableOptionWidget {
    /** Reset this widget's value. */
    void resetValue();
}
