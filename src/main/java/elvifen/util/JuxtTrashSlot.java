package elvifen.util;

import net.minecraft.class_1263;
import net.minecraft.class_1735;

/**
 * Plain slot used as the creative screen's trash. The screen keeps the stashed
 * stack itself, so setting this slot never destroys anything. The class name
 * keeps "Trash" so {@link CreativeSlotUtil} finds it as the destroy slot.
 */
public class JuxtTrashSlot extends class_1735 {

    public JuxtTrashSlot(class_1263 container, int slot, int x, int y) {
        super(container, slot, x, y);
    }
}
