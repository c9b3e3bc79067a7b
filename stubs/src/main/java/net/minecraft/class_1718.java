// Stand-in for Minecraft's EnchantmentMenu (class_1718), so ElviFen runs without the game.
package net.minecraft;

import java.util.Random;

public class class_1718 extends class_1703 { // EnchantmentMenu
    private final class_1277 enchantSlots = class_1714.gridFor(this, 2);
    private final class_1657 player;
    private final class_3914 access;
    private int enchantmentSeed;
    public final int[] field_7808 = new int[3]; // costs
    public final int[] field_7812 = {-1, -1, -1}; // enchantClue
    public final int[] field_7810 = {-1, -1, -1}; // levelClue

    public class_1718(int containerId, class_1661 inventory) {
        this(containerId, inventory, class_3914.field_17304);
    }

    public class_1718(int containerId, class_1661 inventory, class_3914 access) {
        super(class_3917.field_17334, containerId);
        this.player = inventory.field_7546;
        this.access = access;
        // The game's class takes this seed from the player, so it carries over between tables and
        // changes only after enchanting; here each new menu draws a fresh random seed.
        this.enchantmentSeed = new Random().nextInt();
        method_7621(new class_1735(this.enchantSlots, 0, 15, 47) {
            @Override
            public int method_7675() {
                return 1;
            }
        });
        method_7621(new class_1735(this.enchantSlots, 1, 35, 47) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return stack.method_31574(class_1802.field_8759);
            }
        });
        addStandardInventorySlots(inventory, 8, 84);
    }

    /** An enchantable (damageable) item gets vanilla's no-bookshelf costs and clues drawn from the enchantments the table offers. */
    @Override
    public void method_7609(class_1263 container) { // slotsChanged
        if (container != this.enchantSlots) return;
        class_1799 stack = container.method_5438(0);
        java.util.Arrays.fill(this.field_7808, 0);
        java.util.Arrays.fill(this.field_7812, -1);
        java.util.Arrays.fill(this.field_7810, -1);
        if (stack.method_7960() || !stack.method_7963() || stack.method_58694(class_9334.field_49633) != null) return; // isEnchantable
        class_2378<class_1887> registry = this.player.method_73183().method_30349().method_30530(class_7924.field_41265);
        java.util.List<Integer> offered = new java.util.ArrayList<>(); // ids of the enchantments the table offers
        for (int id = 0; id < registry.size(); id++) {
            if (registry.method_40265(id).get().comp_349().inEnchantingTable()) offered.add(id);
        }
        Random random = new Random(this.enchantmentSeed);
        for (int i = 0; i < 3; i++) {
            int base = random.nextInt(8) + 1;
            this.field_7808[i] = i == 0 ? Math.max(base / 3, 1) : i == 1 ? base * 2 / 3 + 1 : base;
            if (this.field_7808[i] < i + 1) this.field_7808[i] = 0;
            if (this.field_7808[i] > 0 && !offered.isEmpty()) {
                // The game's class picks clues by weighted selection against the slot's cost and
                // the item, and may apply several enchantments; here one offered enchantment is
                // drawn uniformly, with a level from 1 to its maximum.
                this.field_7812[i] = offered.get(random.nextInt(offered.size()));
                this.field_7810[i] = 1 + random.nextInt(registry.method_40265(this.field_7812[i]).get().comp_349().method_8183());
            }
        }
    }

    @Override
    public boolean method_7604(class_1657 player, int id) { // clickMenuButton
        if (id < 0 || id >= 3) return false;
        class_1799 item = this.enchantSlots.method_5438(0);
        class_1799 lapis = this.enchantSlots.method_5438(1);
        int need = id + 1;
        boolean free = player.method_56992();
        if (!free && (lapis.method_7947() < need || player.field_7520 < need || player.field_7520 < this.field_7808[id])) return false;
        if (this.field_7808[id] <= 0 || item.method_7960()) return false;
        this.access.method_17393((level, pos) -> { // the server: the clue's enchantment goes on the item
            class_2378<class_1887> registry = level.method_30349().method_30530(class_7924.field_41265);
            item.method_7978(registry.method_40265(this.field_7812[id]).get(), this.field_7810[id]);
            if (!free) {
                this.enchantSlots.method_5434(1, need);
                // The game's class also plays the enchanting sound and records statistics and the
                // enchant trigger at this point; this stub only lowers the level count.
                player.field_7520 -= need;
            }
            this.enchantmentSeed = new Random(this.enchantmentSeed).nextInt();
            method_7609(this.enchantSlots);
        });
        return true;
    }

    public int method_7638() { // getGoldCount
        class_1799 lapis = this.enchantSlots.method_5438(1);
        return lapis.method_7960() ? 0 : lapis.method_7947();
    }

    public int method_17413() { // getEnchantmentSeed
        return this.enchantmentSeed;
    }

    @Override
    public void method_7595(class_1657 player) { // removed
        super.method_7595(player);
        method_7607(player, this.enchantSlots);
    }

    public class_1799 method_7601(class_1657 player, int index) { // quickMoveStack
        class_1799 result = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(index);
        if (slot.method_7681()) {
            class_1799 stack = slot.method_7677();
            result = stack.method_7972();
            if (index == 0 || index == 1) {
                if (!method_7616(stack, 2, 38, true)) return class_1799.field_8037;
            } else if (stack.method_31574(class_1802.field_8759)) {
                if (!method_7616(stack, 1, 2, true)) return class_1799.field_8037;
            } else {
                if (this.field_7761.get(0).method_7681() || !this.field_7761.get(0).method_7680(stack)) return class_1799.field_8037;
                class_1799 one = stack.method_46651(1);
                stack.method_7934(1);
                this.field_7761.get(0).setByPlayer(one);
            }
            if (stack.method_7960()) slot.setByPlayer(class_1799.field_8037); else slot.method_7668();
            if (stack.method_7947() == result.method_7947()) return class_1799.field_8037;
            slot.method_7667(player, stack);
        }
        return result;
    }
}
