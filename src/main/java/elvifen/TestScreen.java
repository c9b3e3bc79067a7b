package elvifen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * A blank test screen with an empty title; its background is not drawn.
 */
@Environment(EnvType.CLIENT)
public class TestScreen extends class_437 {
    public TestScreen() {
        super(class_2561.method_43473());
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // No background.
    }
}
