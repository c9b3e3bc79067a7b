// Stand-in for Minecraft's CreativeModeInventoryScreen (class_481), so ElviFen runs without the game.
package net.minecraft;

import java.util.List;

/**
 * Shows the creative item picker. Each tab fills the menu's item list, and a scroll value picks
 * which 9 x 5 window of that list is copied into the shared static grid. The Inventory tab swaps
 * the grid for wrapped player slots plus a destroy slot, and the saved grid slots come back when
 * another tab is chosen.
 */
public class class_481 extends class_465<class_481.class_483> { // CreativeModeInventoryScreen
    public static class_1277 field_2895 = new class_1277(45); // CONTAINER (the picker grid)
    private static class_1761 field_2896 = class_7706.method_47328(); // selectedTab
    static final class_2960[] field_45456 = tabSprites("top_selected"); // SELECTED_TOP_TABS
    static final class_2960[] field_45461 = tabSprites("top_unselected"); // UNSELECTED_TOP_TABS
    static final class_2960[] field_45458 = tabSprites("bottom_selected"); // SELECTED_BOTTOM_TABS
    static final class_2960[] field_45457 = tabSprites("bottom_unselected"); // UNSELECTED_BOTTOM_TABS
    private static final class_1792 PAPER = new class_1792("minecraft:paper", 64, 0, null); // hint of an empty saved hotbar
    private float field_2890; // scrollOffs
    private boolean scrolling; // scrolling
    private class_342 field_2894; // searchBox
    private List<class_1735> originalSlots; // originalSlots
    private class_1735 field_2889; // destroyItemSlot

    public class_481(class_746 player) { // vanilla also takes the enabled features and the op-tab option
        super(new class_483(player), player.method_31548(), class_2561.method_43473());
        // vanilla also makes this player.containerMenu; the stand-in's tick runs that menu as the server would,
        // and the server knows no picker menu (it keeps the inventory menu), so it stays as it is
        this.field_2779 = 136;
        this.field_2792 = 195;
    }

    private static class_2960[] tabSprites(String kind) { // the 7 sprites of one tab kind (stand-in helper)
        class_2960[] ids = new class_2960[7];
        for (int i = 0; i < 7; i++) {
            ids[i] = class_2960.method_60656("container/creative_inventory/tab_" + kind + "_" + (i + 1));
        }
        return ids;
    }

    @Override
    protected void method_25426() { // init: search box, then the previous tab again
        super.method_25426();
        this.field_2894 = new class_342(this.field_22793, this.field_2776 + 82, this.field_2800 + 6, 80, 9,
                class_2561.method_43471("itemGroup.search"));
        this.field_2894.method_1880(50);
        this.field_2894.method_1858(false);
        this.field_2894.method_1862(false);
        class_1761 tab = field_2896;
        field_2896 = class_7706.method_47328();
        method_2466(tab);
    }

    @Override
    public void method_25432() { // removed
        super.method_25432();
    }

    /** Picker slots hand out copies; other slots go through the menu, hotbar changes are sent to the server. */
    @Override
    protected void method_2383(class_1735 slot, int slotId, int button, class_1713 type) { // slotClicked
        class_746 player = this.field_22787.field_1724;
        boolean quickMove = type == class_1713.field_7794;
        class_1799 carried = this.field_2797.method_34255();
        if (slot == null) { // outside the panel: drop the carried stack (one with the right button)
            if (!carried.method_7960()) {
                this.field_22787.field_1761.method_2915(button == 0 ? carried : carried.method_7971(1));
                if (button == 0) this.field_2797.method_34254(class_1799.field_8037);
            }
        } else if (slot == this.field_2889) { // destroy slot: shift clears the inventory, a click the carried stack
            if (quickMove) {
                for (int i = 0; i < player.field_7498.field_7761.size(); i++) {
                    player.field_7498.method_7611(i).method_7673(class_1799.field_8037);
                    this.field_22787.field_1761.method_2909(class_1799.field_8037, i);
                }
            } else {
                this.field_2797.method_34254(class_1799.field_8037);
            }
        } else if (slot.field_7871 == field_2895) {
            // Picker slots react here only to the button and to shift, while vanilla also handles
            // number-key swaps, middle-click clones and drops from a picker slot. A swap with
            // hotbar key 2 (button 1) therefore runs the right-button path: it takes one from a
            // matching carried stack, or puts a copy on an empty cursor.
            class_1799 held = slot.method_7677();
            if (!carried.method_7960() && !held.method_7960() && class_1799.method_31577(carried, held)) {
                if (button != 0) {
                    carried.method_7934(1);
                } else if (quickMove) {
                    carried.method_7939(carried.method_7914());
                } else if (carried.method_7947() < carried.method_7914()) {
                    carried.method_7933(1);
                }
            } else if (!held.method_7960() && carried.method_7960()) {
                this.field_2797.method_34254(held.method_46651(quickMove ? held.method_7914() : held.method_7947()));
            } else if (button == 0) {
                this.field_2797.method_34254(class_1799.field_8037);
            } else if (!carried.method_7960()) {
                carried.method_7934(1);
            }
        } else {
            this.field_2797.method_7593(slot.field_7874, button, type, player);
            int containerSlot = slot.method_34266();
            if (containerSlot >= 0 && containerSlot < 9 && field_2896.method_47312() != class_1761.class_7916.field_41053) {
                this.field_22787.field_1761.method_2909(this.field_2797.method_7611(slot.field_7874).method_7677(),
                        slot.field_7874 - this.field_2797.field_7761.size() + 9 + 36);
            }
            player.field_7498.method_7623();
        }
    }

    private boolean method_2470(class_1735 slot) { // isCreativeSlot
        return slot != null && slot.field_7871 == field_2895;
    }

    @Override
    public boolean method_25400(class_11905 event) { // charTyped: only the search tab types
        if (field_2896.method_47312() != class_1761.class_7916.field_41055) {
            return false;
        }
        String before = this.field_2894.method_1882();
        if (!this.field_2894.method_25400(event)) {
            return false;
        }
        if (!before.equals(this.field_2894.method_1882())) {
            method_2464();
        }
        return true;
    }

    @Override
    public boolean method_25404(class_11908 event) { // keyPressed
        // Vanilla also switches to the search tab when the chat key is pressed on another tab.
        // Here, other tabs pass every key straight to the base screen.
        if (field_2896.method_47312() == class_1761.class_7916.field_41055) {
            String before = this.field_2894.method_1882();
            if (this.field_2894.method_25404(event)) {
                if (!before.equals(this.field_2894.method_1882())) {
                    method_2464();
                }
                return true;
            }
            if (this.field_2894.method_25370() && this.field_2894.method_1885() && !event.method_74231()) {
                return true;
            }
        }
        return super.method_25404(event);
    }

    /** Empty query: the tab's items; else the search tab's items whose name holds the query. */
    private void method_2464() { // refreshSearchResults
        class_2371<class_1799> items = this.field_2797.field_2897;
        items.clear();
        // Vanilla searches displayed names through a search tree and takes tag queries that start
        // with '#'. This stub only tests the query against the spaced id path, so there is no tag
        // search.
        String query = this.field_2894.method_1882().toLowerCase(java.util.Locale.ROOT);
        if (query.isEmpty()) {
            items.addAll(field_2896.method_47313());
        } else {
            for (class_1799 stack : class_7706.searchTab().method_47313()) {
                String id = stack.method_7909().toString(); // the en_us name is the id path, spaced
                if (id.substring(id.indexOf(':') + 1).replace('_', ' ').contains(query)) {
                    items.add(stack);
                }
            }
        }
        this.field_2890 = 0.0F;
        this.field_2797.method_2473(0.0F);
    }

    @Override
    protected void method_2388(class_332 g, int mouseX, int mouseY) { // renderLabels: the tab name
        g.method_51439(this.field_22793, field_2896.method_7737(), 8, 6, 0xFF404040, false);
    }

    @Override
    protected void method_2389(class_332 g, float partialTick, int mouseX, int mouseY) { // renderBg
        for (class_1761 tab : class_7706.method_47335()) {
            if (tab != field_2896) method_2468(g, tab);
        }
        // Always the item-tab texture. Vanilla draws each tab's own background, the scroller
        // sprite beside the grid and, on the Inventory tab, the player model, and none of these is
        // drawn here.
        g.method_25290(class_10799.field_56883, class_2960.method_60656("textures/gui/container/creative_inventory/tab_items.png"),
                this.field_2776, this.field_2800, 0.0F, 0.0F, this.field_2792, this.field_2779, 256, 256);
        this.field_2894.method_25394(g, mouseX, mouseY, partialTick);
        method_2468(g, field_2896);
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) { // render
        super.method_25394(g, mouseX, mouseY, partialTick);
        for (class_1761 tab : class_7706.method_47335()) {
            if (method_2471(g, tab, mouseX, mouseY)) break;
        }
        method_2380(g, mouseX, mouseY);
    }

    /** Fills the picker for the tab; the Inventory tab swaps the picker slots for the player's, wrapped. */
    private void method_2466(class_1761 tab) { // selectTab
        class_1761 old = field_2896;
        field_2896 = tab;
        class_1761.class_7916 type = tab.method_47312();
        class_2371<class_1799> items = this.field_2797.field_2897;
        items.clear();
        if (type == class_1761.class_7916.field_41054) { // no saved hotbars: vanilla's paper hint on the diagonal
            for (int i = 0; i < 81; i++) {
                items.add(i % 10 == 0 ? new class_1799(PAPER) : class_1799.field_8037);
            }
        } else if (type == class_1761.class_7916.field_41052) {
            items.addAll(tab.method_47313());
        }
        List<class_1735> slots = this.field_2797.field_7761;
        if (type == class_1761.class_7916.field_41053) {
            List<class_1735> inventory = this.field_22787.field_1724.field_7498.field_7761;
            if (this.originalSlots == null) this.originalSlots = List.copyOf(slots);
            slots.clear();
            for (int i = 0; i < inventory.size(); i++) {
                int x = i >= 5 && i < 9 ? 54 + (i - 5) / 2 * 54 : i < 5 ? -2000 : i == 45 ? 35 : 9 + (i - 9) % 9 * 18;
                int y = i >= 5 && i < 9 ? 6 + (i - 5) % 2 * 27 : i < 5 ? -2000 : i == 45 ? 20 : i >= 36 ? 112 : 54 + (i - 9) / 9 * 18;
                slots.add(new class_484(inventory.get(i), i, x, y));
            }
            this.field_2889 = new class_1735(field_2895, 0, 173, 112);
            slots.add(this.field_2889);
        } else if (old.method_47312() == class_1761.class_7916.field_41053) {
            slots.clear();
            slots.addAll(this.originalSlots);
            this.originalSlots = null;
        }
        boolean search = type == class_1761.class_7916.field_41055;
        this.field_2894.method_1862(search);
        this.field_2894.method_1856(!search);
        this.field_2894.method_25365(search);
        if (!search || old != tab) this.field_2894.method_1852("");
        if (search) method_2464();
        this.field_2890 = 0.0F;
        this.field_2797.method_2473(0.0F);
    }

    private boolean canScroll() { // canScroll
        return field_2896.method_47312() != class_1761.class_7916.field_41053 && this.field_2797.field_2897.size() > 45;
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) { // mouseClicked: tabs act on release
        if (event.method_74245() == 0) {
            double x = event.comp_4798() - this.field_2776;
            double y = event.comp_4799() - this.field_2800;
            for (class_1761 tab : class_7706.method_47335()) {
                if (method_2463(tab, x, y)) return true;
            }
            if (field_2896.method_47312() != class_1761.class_7916.field_41053 && method_2467(event.comp_4798(), event.comp_4799())) {
                this.scrolling = canScroll();
                return true;
            }
        }
        return super.method_25402(event, doubleClick);
    }

    @Override
    public boolean method_25406(class_11909 event) { // mouseReleased
        if (event.method_74245() == 0) {
            this.scrolling = false;
            for (class_1761 tab : class_7706.method_47335()) {
                if (method_2463(tab, event.comp_4798() - this.field_2776, event.comp_4799() - this.field_2800)) {
                    method_2466(tab);
                    return true;
                }
            }
        }
        return super.method_25406(event);
    }

    @Override
    public boolean method_25403(class_11909 event, double dragX, double dragY) { // mouseDragged: the vanilla scroller
        if (this.scrolling) {
            int top = this.field_2800 + 18;
            this.field_2890 = class_3532.method_15363(((float) event.comp_4799() - top - 7.5F) / (112 - 15.0F), 0.0F, 1.0F);
            this.field_2797.method_2473(this.field_2890);
            return true;
        }
        return super.method_25403(event, dragX, dragY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) { // mouseScrolled
        if (super.method_25401(mouseX, mouseY, scrollX, scrollY)) return true;
        if (!canScroll()) return false;
        this.field_2890 = this.field_2797.subtractInputFromScroll(this.field_2890, scrollY);
        this.field_2797.method_2473(this.field_2890);
        return true;
    }

    protected boolean method_2467(double mouseX, double mouseY) { // insideScrollbar
        int x = this.field_2776 + 175;
        int y = this.field_2800 + 18;
        return mouseX >= x && mouseY >= y && mouseX < x + 14 && mouseY < y + 112;
    }

    protected boolean method_2463(class_1761 tab, double x, double y) { // checkTabClicked (panel-relative)
        int tabX = method_47422(tab);
        int tabY = tab.method_47309() == class_1761.class_7915.field_41049 ? -32 : this.field_2779;
        return x >= tabX && x <= tabX + 26 && y >= tabY && y <= tabY + 32;
    }

    protected boolean method_2471(class_332 g, class_1761 tab, int mouseX, int mouseY) { // checkTabHovering
        int tabY = tab.method_47309() == class_1761.class_7915.field_41049 ? -32 : this.field_2779;
        if (method_2378(method_47422(tab) + 3, tabY + 3, 21, 27, mouseX, mouseY)) {
            g.method_51438(this.field_22793, tab.method_7737(), mouseX, mouseY);
            return true;
        }
        return false;
    }

    protected void method_2468(class_332 g, class_1761 tab) { // renderTabButton
        boolean top = tab.method_47309() == class_1761.class_7915.field_41049;
        boolean selected = tab == field_2896;
        class_2960[] sprites = top ? (selected ? field_45456 : field_45461) : (selected ? field_45458 : field_45457);
        int x = this.field_2776 + method_47422(tab);
        int y = this.field_2800 + (top ? -28 : this.field_2779 - 4);
        g.method_52706(class_10799.field_56883, sprites[class_3532.method_15340(tab.method_7743(), 0, 6)], x, y, 26, 32);
        g.method_51427(tab.method_7747(), x + 5, y + 8 + (top ? 1 : -1));
    }

    protected int method_47422(class_1761 tab) { // getTabX
        int column = tab.method_7743();
        return tab.isAlignedRight() ? this.field_2792 - 27 * (7 - column) + 1 : 27 * column;
    }

    /** The grid slots over CONTAINER. */
    public static class class_482 extends class_1735 { // CustomCreativeSlot
        public class_482(class_1263 container, int slot, int x, int y) {
            super(container, slot, x, y);
        }
    }

    /** A player-menu slot shown at its own place; everything else is the target's. */
    public static class class_484 extends class_1735 { // SlotWrapper
        final class_1735 target; // target

        public class_484(class_1735 target, int index, int x, int y) {
            super(target.field_7871, index, x, y);
            this.target = target;
        }

        @Override
        public class_1799 method_7677() { // getItem
            return this.target.method_7677();
        }

        @Override
        public boolean method_7681() { // hasItem
            return this.target.method_7681();
        }

        @Override
        public void method_7673(class_1799 stack) { // set
            this.target.method_7673(stack);
        }

        @Override
        public void method_7668() { // setChanged
            this.target.method_7668();
        }

        @Override
        public class_1799 method_7671(int amount) { // remove
            return this.target.method_7671(amount);
        }

        @Override
        public boolean method_7680(class_1799 stack) { // mayPlace
            return this.target.method_7680(stack);
        }

        @Override
        public boolean method_7674(class_1657 player) { // mayPickup
            return this.target.method_7674(player);
        }

        @Override
        public int method_7675() { // getMaxStackSize
            return this.target.method_7675();
        }

        @Override
        public int method_7676(class_1799 stack) { // getMaxStackSize
            return this.target.method_7676(stack);
        }

        @Override
        public class_2960 method_7679() { // getNoItemIcon
            return this.target.method_7679();
        }

        @Override
        public boolean method_7682() { // isActive
            return this.target.method_7682();
        }
    }

    /** The creative menu: 45 grid slots over CONTAINER, then the 9 hotbar slots; the carried stack is the player's. */
    public static class class_483 extends class_1703 { // ItemPickerMenu
        public final class_2371<class_1799> field_2897 = class_2371.method_10211(); // items
        private final class_1703 inventoryMenu; // inventoryMenu

        public class_483(class_1657 player) {
            super(null, 0);
            this.inventoryMenu = player.field_7498;
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 9; col++) {
                    method_7621(new class_482(field_2895, row * 9 + col, 9 + col * 18, 18 + row * 18));
                }
            }
            for (int col = 0; col < 9; col++) {
                method_7621(new class_1735(player.method_31548(), col, 9 + col * 18, 112));
            }
            method_2473(0.0F);
        }

        protected int method_47428() { // calculateRowCount
            return (this.field_2897.size() + 8) / 9 - 5;
        }

        protected int method_47425(float scroll) { // getRowIndexForScroll
            return Math.max((int) (scroll * method_47428() + 0.5), 0);
        }

        protected float method_47427(int rowIndex) { // getScrollForRowIndex
            return class_3532.method_15363((float) rowIndex / method_47428(), 0.0F, 1.0F);
        }

        protected float subtractInputFromScroll(float scroll, double input) { // subtractInputFromScroll
            return class_3532.method_15363(scroll - (float) (input / method_47428()), 0.0F, 1.0F);
        }

        /** Shows the items from the scrolled-to row in the 9 x 5 grid. */
        public void method_2473(float scroll) { // scrollTo
            int row = method_47425(scroll);
            for (int i = 0; i < 45; i++) {
                int item = i + row * 9;
                field_2895.method_5447(i, item < this.field_2897.size() ? this.field_2897.get(item) : class_1799.field_8037);
            }
        }

        @Override
        public boolean method_7615(class_1735 slot) { // canDragTo
            return slot.field_7871 != field_2895;
        }

        @Override
        public class_1799 method_7601(class_1657 player, int index) { // quickMoveStack: shift on the hotbar clears it
            if (index >= this.field_7761.size() - 9 && index < this.field_7761.size()) {
                class_1735 slot = this.field_7761.get(index);
                if (slot.method_7681()) slot.method_7673(class_1799.field_8037);
            }
            return class_1799.field_8037;
        }

        @Override
        public class_1799 method_34255() { // getCarried
            return this.inventoryMenu.method_34255();
        }

        @Override
        public void method_34254(class_1799 stack) { // setCarried
            this.inventoryMenu.method_34254(stack);
        }
    }
}
