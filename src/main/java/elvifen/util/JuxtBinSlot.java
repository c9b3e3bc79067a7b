package elvifen.util;

import net.minecraft.class_1277;
import net.minecraft.class_1799;

/**
 * Juxt's bin slot, backed by a one-slot scratch inventory. Items placed in it
 * are discarded when replaced.
 */
public class JuxtBinSlot extends JuxtTrashSlot {

    public JuxtBinSlot(int x, int y) {
        super(new class_1277(1), 0, x, y);
    }

    /**
     * Accepts anything, except while a {@link QuickMoveContext} is active.
     */
    @Override
    public boolean method_7680(class_1799 stack) {
        return !QuickMoveContext.isActive();
    }

    /**
     * Empties the previously held stack (when it is a different stack) before
     * replacing it, so binned items are destroyed.
     */
    @Override
    public void method_7673(class_1799 stack) {
        class_1799 old = this.method_7677();
        if (!old.method_7960() && old != stack) {
            old.method_7939(0);
        }
        super.method_7673(stack);
    }
}
