package elvifen.compat.input;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public record MouseButtonEvent(double x, double y, int button) {
    public int input() {
        return button;
    }

    public int buttonInfo() {
        return button;
    }

    public boolean hasShiftDown() {
        return false;
    }

    public boolean hasControlDown() {
        return false;
    }

    public boolean hasAltDown() {
        return false;
    }
}
