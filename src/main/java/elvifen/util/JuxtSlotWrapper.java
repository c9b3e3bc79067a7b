/*
 * Presents a backing slot at another screen position: each overridden read, write and check goes
 * straight to the target, so the wrapper holds no item state of its own and both show the same
 * contents.
 */
package elvifen.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

/** Slot placed at its own position that delegates its behaviour to a backing slot. */
@Environment(EnvType.CLIENT)
public final class JuxtSlotWrapper extends class_1735 {
    private final class_1735 target;

    /**
     * The base slot is built on the target's container and container index, so base code not
     * overridden here reads the same storage; only x and y differ.
     */
    public JuxtSlotWrapper(class_1735 target, int index, int x, int y) {
        super(target.field_7871, target.method_34266(), x, y);
        this.target = target;
    }

    public class_1735 getTarget() {
        return target;
    }

    @Override
    public class_1799 method_7677() {
        return target.method_7677();
    }

    @Override
    public boolean method_7681() {
        return target.method_7681();
    }

    /**
     * After the write, the change notice goes through this class's own override, which again
     * reaches the target.
     */
    @Override
    public void method_7673(class_1799 stack) {
        target.method_7673(stack);
        method_7668();
    }

    @Override
    public void method_7668() {
        target.method_7668();
    }

    @Override
    public int method_7675() {
        return target.method_7675();
    }

    @Override
    public int method_7676(class_1799 stack) {
        return target.method_7676(stack);
    }

    @Override
    public boolean method_7674(class_1657 player) {
        return target.method_7674(player);
    }

    @Override
    public boolean method_7680(class_1799 stack) {
        return target.method_7680(stack);
    }

    @Override
    public boolean method_7682() {
        return target.method_7682();
    }
}
