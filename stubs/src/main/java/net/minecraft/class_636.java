// Stand-in for Minecraft's MultiPlayerGameMode (class_636), so ElviFen runs without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_636 { // MultiPlayerGameMode
    /** A creative-inventory slot set sent to the server (slot -1: dropped). */
    public record CreativeSlot(int slot, class_1799 stack) {}

    private final class_310 minecraft;
    private final class_634 connection;
    private class_1934 localPlayerMode;
    /** Creative-inventory sets and drops sent to the server, in order. */
    public final List<CreativeSlot> creativeSlots = new ArrayList<>();

    public class_636(class_310 minecraft, class_634 connection, class_1934 mode) {
        this.minecraft = minecraft;
        this.connection = connection;
        this.localPlayerMode = mode;
    }

    public class_1934 method_2920() { // getPlayerMode
        return this.localPlayerMode;
    }

    public void method_2907(class_1934 mode) { // setLocalMode
        this.localPlayerMode = mode;
    }

    /** Using an item on a block: the block's own use, which may open its menu. */
    public class_1269 method_2896(class_746 player, class_1268 hand, class_3965 hit) { // useItemOn
        class_2680 state = player.method_73183().method_8320(hit.method_17777());
        return state.method_55780(player.method_73183(), player, hit); // useWithoutItem
    }

    /** Stand-in: true while a call stands for the server's side (the client and the server share one menu here). */
    static boolean onServer;

    public void method_2900(int containerId, int buttonId) { // handleInventoryButtonClick
        class_1703 menu = this.minecraft.field_1724.field_7512;
        if (menu.field_7763 == containerId) {
            onServer = true;
            try {
                menu.method_7604(this.minecraft.field_1724, buttonId); // the server's clickMenuButton
            } finally {
                onServer = false;
            }
        }
    }

    public void method_2909(class_1799 stack, int slot) { // handleCreativeModeItemAdd
        if (this.localPlayerMode.method_8386()) this.creativeSlots.add(new CreativeSlot(slot, stack));
    }

    public void method_2915(class_1799 stack) { // handleCreativeModeItemDrop
        if (this.localPlayerMode.method_8386() && !stack.method_7960()) this.creativeSlots.add(new CreativeSlot(-1, stack));
    }
}
