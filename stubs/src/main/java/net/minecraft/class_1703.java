// Stand-in for Minecraft's AbstractContainerMenu (class_1703), so ElviFen runs without the game.
package net.minecraft;

import java.util.Optional;

public abstract class class_1703 { // AbstractContainerMenu
    public final class_2371<class_1735> field_7761 = class_2371.method_10211(); // slots
    private final class_2371<class_1799> lastSlots = class_2371.method_10211();
    public final int field_7763; // containerId
    private final class_3917<?> menuType;
    private class_1799 carried = class_1799.field_8037;
    private int stateId;

    protected class_1703(class_3917<?> menuType, int containerId) {
        this.menuType = menuType;
        this.field_7763 = containerId;
    }

    public class_3917<?> method_17358() { // getType
        return this.menuType;
    }

    /** Gives the slot its menu index and grows the sync list. */
    protected class_1735 method_7621(class_1735 slot) { // addSlot
        slot.field_7874 = this.field_7761.size();
        this.field_7761.add(slot);
        this.lastSlots.add(class_1799.field_8037);
        return slot;
    }

    /** 27 main-inventory slots in three rows, then the 9 hotbar slots 58 px below the top. */
    protected void addStandardInventorySlots(class_1263 inventory, int left, int top) { // addStandardInventorySlots
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                method_7621(new class_1735(inventory, col + (row + 1) * 9, left + col * 18, top + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            method_7621(new class_1735(inventory, col, left + col * 18, top + 58));
        }
    }

    /** quickMoveStack of a menu whose first {@code size} slots are its container's: out to the player's, and back. */
    protected class_1799 quickMoveContainer(int index, int size) {
        class_1799 result = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(index);
        if (slot.method_7681()) {
            class_1799 stack = slot.method_7677();
            result = stack.method_7972();
            if (index < size) {
                if (!method_7616(stack, size, this.field_7761.size(), true)) return class_1799.field_8037;
            } else if (!method_7616(stack, 0, size, false)) {
                return class_1799.field_8037;
            }
            if (stack.method_7960()) slot.setByPlayer(class_1799.field_8037); else slot.method_7668();
        }
        return result;
    }

    public class_1735 method_7611(int index) { // getSlot
        return this.field_7761.get(index);
    }

    public abstract class_1799 method_7601(class_1657 player, int index); // quickMoveStack

    public boolean method_7604(class_1657 player, int id) { // clickMenuButton
        return false;
    }

    public boolean method_7615(class_1735 slot) { // canDragTo
        return true;
    }

    public class_1799 method_34255() { // getCarried
        return this.carried;
    }

    public void method_34254(class_1799 stack) { // setCarried
        this.carried = stack;
    }

    public int method_37421() { // getStateId
        return this.stateId;
    }

    public int method_37420() { // incrementStateId
        this.stateId = this.stateId + 1 & 32767;
        return this.stateId;
    }

    public void method_7609(class_1263 container) { // slotsChanged
        method_7623();
    }

    /** What the server does each tick: slots that changed since the last call bump the state id. */
    public void method_7623() { // broadcastChanges
        boolean changed = false;
        for (int i = 0; i < this.field_7761.size(); i++) {
            class_1799 now = this.field_7761.get(i).method_7677();
            class_1799 last = this.lastSlots.get(i);
            if (now.method_7947() != last.method_7947() || !class_1799.method_31577(now, last)) {
                this.lastSlots.set(i, now.method_7972());
                changed = true;
            }
        }
        if (changed) method_37420();
    }

    /** The carried stack goes back into the inventory (the stand-in has no dropped items). */
    public void method_7595(class_1657 player) { // removed
        if (!method_34255().method_7960()) {
            player.method_31548().method_7394(method_34255());
            method_34254(class_1799.field_8037);
        }
    }

    protected void method_7607(class_1657 player, class_1263 container) { // clearContainer
        // Items always go back through the inventory here; vanilla drops them instead when the
        // player is dead or disconnected.
        for (int i = 0; i < container.method_5439(); i++) {
            player.method_31548().method_7394(container.method_5434(i, Integer.MAX_VALUE));
        }
    }

    /** Vanilla doClick for PICKUP, QUICK_MOVE, SWAP and CLONE; slot -999 (outside) throws the carried stack away. */
    public void method_7593(int slotId, int button, class_1713 clickType, class_1657 player) { // clicked
        // THROW, PICKUP_ALL and QUICK_CRAFT (drag) clicks match no branch below and change
        // nothing, unlike vanilla, which handles all three.
        class_1661 inventory = player.method_31548();
        if ((clickType == class_1713.field_7790 || clickType == class_1713.field_7794) && (button == 0 || button == 1)) {
            boolean primary = button == 0;
            if (slotId == -999) {
                if (!method_34255().method_7960()) {
                    // Here the carried stack, or one item of it, is just discarded; vanilla drops
                    // it into the world through player.drop.
                    if (primary) method_34254(class_1799.field_8037); else method_34255().method_7971(1);
                }
            } else if (clickType == class_1713.field_7794) {
                if (slotId < 0) return;
                class_1735 slot = this.field_7761.get(slotId);
                if (!slot.method_7674(player)) return;
                class_1799 moved = method_7601(player, slotId);
                while (!moved.method_7960() && class_1799.method_31582(slot.method_7677(), moved)) {
                    moved = method_7601(player, slotId);
                }
            } else {
                if (slotId < 0) return;
                class_1735 slot = this.field_7761.get(slotId);
                class_1799 held = slot.method_7677();
                class_1799 carried = method_34255();
                // Vanilla first offers the click to the slot item's and the carried item's click
                // overrides, as bundles use; this stub has no such step.
                if (held.method_7960()) {
                    if (!carried.method_7960()) {
                        method_34254(slot.method_32756(carried, primary ? carried.method_7947() : 1));
                    }
                } else if (slot.method_7674(player)) {
                    if (carried.method_7960()) {
                        int n = primary ? held.method_7947() : (held.method_7947() + 1) / 2;
                        Optional<class_1799> taken = slot.method_34264(n, Integer.MAX_VALUE, player);
                        taken.ifPresent(stack -> {
                            method_34254(stack);
                            slot.method_7667(player, stack);
                        });
                    } else if (slot.method_7680(carried)) {
                        if (class_1799.method_31577(held, carried)) {
                            method_34254(slot.method_32756(carried, primary ? carried.method_7947() : 1));
                        } else if (carried.method_7947() <= slot.method_7676(carried)) {
                            method_34254(held);
                            slot.setByPlayer(carried);
                        }
                    } else if (class_1799.method_31577(held, carried)) {
                        Optional<class_1799> taken = slot.method_34264(held.method_7947(),
                                carried.method_7914() - carried.method_7947(), player);
                        taken.ifPresent(stack -> {
                            carried.method_7933(stack.method_7947());
                            slot.method_7667(player, stack);
                        });
                    }
                }
                slot.method_7668();
            }
        } else if (clickType == class_1713.field_7791 && (button >= 0 && button < 9 || button == 40)) {
            class_1799 invStack = inventory.method_5438(button);
            class_1735 slot = this.field_7761.get(slotId);
            class_1799 slotStack = slot.method_7677();
            if (invStack.method_7960() && slotStack.method_7960()) return;
            if (invStack.method_7960()) {
                if (slot.method_7674(player)) {
                    inventory.method_5447(button, slotStack);
                    slot.setByPlayer(class_1799.field_8037);
                    slot.method_7667(player, slotStack);
                }
            } else if (slotStack.method_7960()) {
                if (slot.method_7680(invStack)) {
                    int max = slot.method_7676(invStack);
                    if (invStack.method_7947() > max) {
                        slot.setByPlayer(invStack.method_7971(max));
                    } else {
                        inventory.method_5447(button, class_1799.field_8037);
                        slot.setByPlayer(invStack);
                    }
                }
            } else if (slot.method_7674(player) && slot.method_7680(invStack)) {
                int max = slot.method_7676(invStack);
                if (invStack.method_7947() > max) {
                    slot.setByPlayer(invStack.method_7971(max));
                    slot.method_7667(player, slotStack);
                    inventory.method_7394(slotStack);
                } else {
                    inventory.method_5447(button, slotStack);
                    slot.setByPlayer(invStack);
                    slot.method_7667(player, slotStack);
                }
            }
        } else if (clickType == class_1713.field_7796 && player.method_56992() && method_34255().method_7960() && slotId >= 0) {
            class_1735 slot = this.field_7761.get(slotId);
            if (slot.method_7681()) {
                method_34254(slot.method_7677().method_46651(slot.method_7677().method_7914()));
            }
        }
    }

    /** Vanilla's two passes: merge into equal stacks (mayPlace not asked), then the first empty slot that accepts it. */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean reverse) { // moveItemStackTo
        boolean moved = false;
        int i = reverse ? end - 1 : start;
        if (stack.method_7946()) {
            while (!stack.method_7960() && (reverse ? i >= start : i < end)) {
                class_1735 slot = this.field_7761.get(i);
                class_1799 held = slot.method_7677();
                if (!held.method_7960() && class_1799.method_31577(stack, held)) {
                    int total = held.method_7947() + stack.method_7947();
                    int max = slot.method_7676(held);
                    if (total <= max) {
                        stack.method_7939(0);
                        held.method_7939(total);
                        slot.method_7668();
                        moved = true;
                    } else if (held.method_7947() < max) {
                        stack.method_7934(max - held.method_7947());
                        held.method_7939(max);
                        slot.method_7668();
                        moved = true;
                    }
                }
                i += reverse ? -1 : 1;
            }
        }
        if (!stack.method_7960()) {
            i = reverse ? end - 1 : start;
            while (reverse ? i >= start : i < end) {
                class_1735 slot = this.field_7761.get(i);
                if (slot.method_7677().method_7960() && slot.method_7680(stack)) {
                    int max = slot.method_7676(stack);
                    slot.setByPlayer(stack.method_7971(Math.min(stack.method_7947(), max)));
                    slot.method_7668();
                    moved = true;
                    break;
                }
                i += reverse ? -1 : 1;
            }
        }
        return moved;
    }
}
