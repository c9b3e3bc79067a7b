package elvifen.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1263;
import net.minecraft.class_1735;

/** Fallback creative grid slot, used when the vanilla one cannot be built by reflection. */
@Environment(EnvType.CLIENT)
public class JuxtCreativeSlot extends class_1735 {

    public JuxtCreativeSlot(class_1263 container, int slot, int x, int y) {
        super(container, slot, x, y);
    }
}
